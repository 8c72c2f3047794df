// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
@file:JvmName("StringUtils")

package com.torlanix.base.utils

fun isBlank(s: String?): Boolean = s == null || s.isBlank()
