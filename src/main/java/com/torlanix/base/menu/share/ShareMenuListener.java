package com.torlanix.base.menu.share;

/**
 * Takes a tap on the share icon.
 */
public interface ShareMenuListener {

    void onShareIconClicked();
}
