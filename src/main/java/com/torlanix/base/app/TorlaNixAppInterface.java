package com.torlanix.base.app;

import com.torlanix.base.app.session.SessionComponent;

/**
 * What the app's Application offers to the rest of the code.
 */
public interface TorlaNixAppInterface {

    SessionComponent getSessionComponent();
}
