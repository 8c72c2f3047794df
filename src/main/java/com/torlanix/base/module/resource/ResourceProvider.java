package com.torlanix.base.module.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.torlanix.data.ApiConfig;

/**
 * What the app gives its modules: name, context, resources, server settings and logo.
 */
public interface ResourceProvider {

    String getAppName();

    Context getContext();

    Resources getResources();

    ApiConfig getApiConfig();

    Drawable getLogo();
}
