package com.torlanix.data.model;

/**
 * A push message: what it leads to and its two values.
 */
public class NotifyMessage {

    public String TargetType;
    public String CustomField1;
    public String CustomField2;
}
