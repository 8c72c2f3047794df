// BUILD PLACEHOLDER (owned by issue3 app-wide calls): replaced when the real class lands; not app code.
@file:JvmName("StringUtils")

package com.torlanix.base.utils

fun isBlank(text: String?): Boolean = text == null || text.isBlank()
