/*
 * Serves as the process's Application. onCreate builds a TorlaNixApplication around this app and
 * calls initialize with it, and the static getters pass through to TorlaNixApplication's resources
 * and context. The one SessionComponent is created with the object, before onCreate runs, and is
 * the same for every caller of getSessionComponent.
 */
package com.torlanix;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.torlanix.base.app.TorlaNixAppInterface;
import com.torlanix.base.app.session.SessionComponent;

/**
 * The app's Application: builds TorlaNixApplication, which holds and starts everything else.
 */
public class TorlaNixApp extends Application implements TorlaNixAppInterface {

    private final SessionComponent sessionComponent = new SessionComponent();

    @Override
    public void onCreate() {
        super.onCreate();
        TorlaNixApplication app = new TorlaNixApplication(this);
        app.initialize(this);
    }

    @Override
    public SessionComponent getSessionComponent() {
        return sessionComponent;
    }

    public static Resources getAppResources() {
        return TorlaNixApplication.getResources();
    }

    public static Context getContext() {
        return TorlaNixApplication.getContext();
    }
}
