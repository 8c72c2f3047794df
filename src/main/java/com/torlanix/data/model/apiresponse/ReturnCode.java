package com.torlanix.data.model.apiresponse;

/**
 * The shop's plain API answer: a return code and a message.
 */
public class ReturnCode {

    public String ReturnCode;
    public String Message;
}
