package com.torlanix.base.app.session;

import com.torlanix.TorlaNixApplication;
import com.torlanix.ad.SessionCookieHelper;

/**
 * Tells whether a member is signed in: the stored auth cookie decides.
 */
public class SessionManager {

    public boolean isLoggedIn() {
        return SessionCookieHelper.isLoggedIn(TorlaNixApplication.getContext());
    }
}
