package com.torlanix.event;

/**
 * Receives the CMS module's events.
 */
public class CmsEventListener {
}
