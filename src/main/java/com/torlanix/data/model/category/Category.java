package com.torlanix.data.model.category;

/**
 * A shop category and how many sale pages it holds.
 */
public class Category {

    public int id;
    public String name;
    public int count;
}
