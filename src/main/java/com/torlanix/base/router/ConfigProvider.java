package com.torlanix.base.router;

import com.torlanix.base.router.target.ResolvedTarget;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Turns a link, a home-layout block or a push message into the target it opens; null when it
 * opens none of the app's screens.
 */
public interface ConfigProvider {

    ResolvedTarget resolveUrl(String url);

    ResolvedTarget resolveLayoutTemplate(LayoutTemplateData templateData, int layoutPageId);

    ResolvedTarget resolveNotifyMessage(NotifyMessage notifyMessage);
}
