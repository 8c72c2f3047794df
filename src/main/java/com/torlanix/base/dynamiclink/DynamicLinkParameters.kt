/*
 * Input for ShortLinkSubscriber: the redirect mode plus a target URL that may be null.
 */
package com.torlanix.base.dynamiclink

data class DynamicLinkParameters(val redirectType: RedirectType, val targetUrl: String?)
