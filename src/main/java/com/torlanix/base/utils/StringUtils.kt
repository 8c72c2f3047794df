package com.torlanix.base.utils

import android.text.Html
import android.text.Spanned
import android.util.Patterns
import java.text.DecimalFormat

/** Called as StringUtils.x from Java and Kotlin. */
object StringUtils {

@JvmStatic
fun truncateWithSuffix(value: Any?, length: Int, suffix: String?) : String {
    // Null gives an empty string. For example, a 20-character value with length 15 becomes its
    // first 15 characters plus suffix.
    val stringValue = value?.toString() ?: return ""
    return if (stringValue.length <= length) stringValue else stringValue.substring(0, length) + suffix
}

@JvmStatic
fun isBlank(s: String?): Boolean {
    return s == null || s.isBlank()
}

@JvmStatic
fun formatNumber(value: Any?, pattern: String?): String {
    return DecimalFormat(pattern).format(value)
}

@JvmStatic
fun toBulletHtml(list : List<String>) : Spanned {
    var items = ""
    for(i in list.indices) {
        // Each entry becomes a bullet entity, two spaces and a line break, so the result ends with
        // a break.
        items += "&#8226;  ${list[i]}<br/>"
    }
    return Html.fromHtml(items)
}

@JvmStatic
fun orDefault(s: String?, defaultValue: String) : String {
    // Whitespace-only input also takes the default.
    return if (s.isNullOrBlank()) defaultValue else s
}

@JvmStatic
fun CharSequence?.isValidEmail() =
    !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Blank strings become empty too, not only null.
 */
@JvmStatic
fun String?.nullToEmpty() : String {
    return orDefault(this, "")
}
}
