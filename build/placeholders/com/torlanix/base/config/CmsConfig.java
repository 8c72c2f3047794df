// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.TorlaNixApplication;

public class CmsConfig {

    public static CmsConfig getInstance() {
        return new CmsConfig();
    }

    public SharedPreferences getSharedPreferences() {
        return TorlaNixApplication.application.getSharedPreferences("cms_config", Context.MODE_PRIVATE);
    }
}
