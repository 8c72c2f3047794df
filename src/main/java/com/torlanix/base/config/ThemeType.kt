/*
 * Platform theme variants chosen by AppConfig.platformType, with unknown names mapping to NONE.
 */
package com.torlanix.base.config

@Suppress("unused")
enum class ThemeType {
    NONE, FAMILY, PX;

    companion object
}
