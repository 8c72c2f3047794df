package com.torlanix.cms

/**
 * The kinds of CMS page: the shop's home page, a custom page and a hidden page (both by id).
 */
enum class CmsPageType {
    MainPage,
    CustomPage,
    HiddenPage
}
