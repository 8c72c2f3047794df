/*
 * Defines a GraphQL query for the welcome page's member sign-in status and maps its answer into
 * nested read-only classes. Apollo passes a ResponseReader to responseFieldMapper. Data then reads
 * welcomePage, its constructor reads loginMemberStatus, and that one reads status, so the whole
 * tree is parsed when Data is constructed.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.AppStateQuery.Companion.field

/** The signed-in state of the member on the welcome page. */
class LoginStateQuery : GraphQLQuery<LoginStateQuery.Data>("LoginState",
        "query LoginState { welcomePage { loginMemberStatus { status } } }") {

    override fun responseFieldMapper() = ResponseFieldMapper { Data(it) }

    class Builder {
        fun build() = LoginStateQuery()
    }

    class Data(reader: ResponseReader) : GraphQLQuery.Data() {
        private val welcomePage = reader.readObject<WelcomePage>(field("welcomePage")) { WelcomePage(it) }
        fun welcomePage(): WelcomePage? = welcomePage
    }

    class WelcomePage(reader: ResponseReader) {
        private val loginMemberStatus =
                reader.readObject<LoginMemberStatus>(field("loginMemberStatus")) { LoginMemberStatus(it) }
        fun loginMemberStatus(): LoginMemberStatus? = loginMemberStatus
    }

    class LoginMemberStatus(reader: ResponseReader) {
        /**
         * status is declared optional with no arguments or conditions, so a missing value yields
         * null, and every outer accessor can also return null.
         */
        private val status = reader.readString(ResponseField.forString("status", "status", null, true, null))
        fun status(): String? = status
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
