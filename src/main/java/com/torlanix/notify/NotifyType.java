package com.torlanix.notify;

/**
 * Kinds of messages in the notification centre.
 */
public enum NotifyType {
    NormalMessage
}
