package com.torlanix.data.model.openapp;

/**
 * The state of the shop's web API for the app: its status and the message shown while offline.
 */
public class AppNotificationData {

    public String Status;
    public String OfflineMessage;
}
