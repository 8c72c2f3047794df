// BUILD PLACEHOLDER (owned by issue3): replaced when the real file lands; not app code.
@file:JvmName("StringUtils")
package com.torlanix.base.utils

fun orDefault(s: String?, defaultValue: String): String = if (s.isNullOrBlank()) defaultValue else s

fun String?.nullToEmpty(): String = orDefault(this, "")
