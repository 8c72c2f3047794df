package com.torlanix.base.app.session;

/**
 * Holds the objects of the member's session.
 */
public class SessionComponent {

    private final SessionManager sessionManager = new SessionManager();

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
