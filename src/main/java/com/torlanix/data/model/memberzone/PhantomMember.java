package com.torlanix.data.model.memberzone;

/**
 * The shop's answer whether a phantom (guest) member was made: Data and a message.
 */
public class PhantomMember {

    public boolean Data;
    public String Message;
}
