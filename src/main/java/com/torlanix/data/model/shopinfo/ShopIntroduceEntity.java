package com.torlanix.data.model.shopinfo;

/**
 * The shop's introduction.
 */
public class ShopIntroduceEntity {
}
