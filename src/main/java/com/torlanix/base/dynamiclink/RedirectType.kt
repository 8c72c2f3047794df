package com.torlanix.base.dynamiclink

/**
 * Decides what a short link opens when the app is not installed.
 */
@Suppress("unused")
enum class RedirectType {
    // 以目標網址作為 fallback
    OPEN_WEB,
    // 導向 App Store
    OPEN_STORE
}
