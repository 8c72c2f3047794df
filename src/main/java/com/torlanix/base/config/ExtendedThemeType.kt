/*
 * Store theme variants chosen by AppConfig.storeType, with NONE as the fallback.
 */
package com.torlanix.base.config

@Suppress("unused")
enum class ExtendedThemeType {
    NONE, COSMED, FAMILY, PX;

    companion object
}
