/*
 * Plain holders for a link's campaign fields and the query keys they come from.
 */
package com.torlanix.base.utils.h

/** Campaign fields of a link (see [parseUtmParams]). */
class UtmParams {
    /**
     * Starts empty rather than null; its setter is private, so it changes only through
     * applySource.
     */
    var source: String = ""
        private set
    var campaign: String? = null
    var medium: String? = null
    var content: String? = null
    var term: String? = null
    var aclid: String? = null
    var cp1: String? = null
    var dclid: String? = null
    var gclid: String? = null
    var utmId: String? = null
    var anid: String? = null
    var gmobT: String? = null

    fun applySource(source: String) {
        this.source = source
    }
}

/** Query keys of the campaign fields. */
enum class UtmParam(val key: String) {
    /**
     * Each key is the literal query parameter name, one entry per UtmParams property.
     */
    UTM_CAMPAIGN("utm_campaign"),
    UTM_SOURCE("utm_source"),
    UTM_MEDIUM("utm_medium"),
    UTM_CONTENT("utm_content"),
    UTM_TERM("utm_term"),
    ACLID("aclid"),
    CP1("cp1"),
    DCLID("dclid"),
    GCLID("gclid"),
    UTM_ID("utm_id"),
    ANID("anid"),
    GMOB_T("gmob_t")
}
