/*
 * Extracts UTM parameters and ad click IDs from a URI's query into a UtmParams object. It takes
 * the text after "?", decodes it when it contains an encoded "=", splits it into key=value pairs,
 * and copies the values whose keys match a known UtmParam. If the source is still empty
 * afterwards, the URI host is used as the source.
 */
package com.torlanix.base.utils.h

import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URLDecoder

/**
 * Parse UTM params from uri
 *
 * @param uri target uri
 * @return UTM params for uri
 */
fun parseUtmParams(uri: Uri): UtmParams? {
    val params = UtmParams()
    val uriString = uri.toString()
    if (uriString.isEmpty()) return null
    var newUriString: String

    //將網址過濾成 utm_suffix=value
    newUriString = if (uriString.contains("?") && uriString.split("?").size > 1) {
        uriString.split("?")[1]
    } else {
        uriString
    }
    // A query containing "%3D" is decoded as a whole; otherwise it needs a literal "=", and text
    // with neither gives null.
    newUriString = if (newUriString.contains("%3D")) {
        //網址有encode，需要先decode
        try {
            URLDecoder.decode(newUriString, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            return null
        }
    } else if (newUriString.contains("=")) {
        newUriString
    } else {
        return null
    }

    //只擷取UTM相關的參數
    val paramsArray = newUriString.split("&").toTypedArray()
    for (s in paramsArray) {
        val keyValue = s.split("=").toTypedArray()
        // Pairs with no "=", or with extra "=" signs in the value, are skipped.
        if (keyValue.size == 2) {
            val utmKey = keyValue[0]
            val utmValue = keyValue[1]
            if (utmKey == UtmParam.UTM_CAMPAIGN.key) {
                params.campaign = utmValue
            } else if (utmKey == UtmParam.UTM_SOURCE.key) {
                params.applySource(utmValue)
            } else if (utmKey == UtmParam.UTM_MEDIUM.key) {
                params.medium = utmValue
            } else if (utmKey == UtmParam.UTM_CONTENT.key) {
                params.content = utmValue
            } else if (utmKey == UtmParam.UTM_TERM.key) {
                params.term = utmValue
            } else if (utmKey == UtmParam.ACLID.key) {
                params.aclid = utmValue
            } else if (utmKey == UtmParam.CP1.key) {
                params.cp1 = utmValue
            } else if (utmKey == UtmParam.DCLID.key) {
                params.dclid = utmValue
            } else if (utmKey == UtmParam.GCLID.key) {
                params.gclid = utmValue
            } else if (utmKey == UtmParam.UTM_ID.key) {
                params.utmId = utmValue
            } else if (utmKey == UtmParam.ANID.key) {
                params.anid = utmValue
            } else if (utmKey == UtmParam.GMOB_T.key) {
                params.gmobT = utmValue
            }
        }
    }
    // Fall back to the URI host when no source was given
    if (params.source.isEmpty()) {
        // A URI with no host, such as a relative one, yields an empty source.
        val url = URI(uriString)
        val source: String = url.host ?: ""
        params.applySource(source)
    }
    return params
}
