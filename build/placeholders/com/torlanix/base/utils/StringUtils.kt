// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils

object StringUtils {
    @JvmStatic
    fun isBlank(s: String?): Boolean = s == null || s.trim().isEmpty()
}
