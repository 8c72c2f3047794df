package com.torlanix.graphql.api

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/** The state of the shop's web API for the app. */
class AppStateQuery : GraphQLQuery<AppStateQuery.Data>("AppState",
        "query AppState { appState { webAPIStatus { status offlineMessage } } }") {

    override fun responseFieldMapper() = ResponseFieldMapper { Data(it) }

    class Builder {
        fun build() = AppStateQuery()
    }

    class Data(reader: ResponseReader) : GraphQLQuery.Data() {
        private val appState = reader.readObject<AppState>(field("appState")) { AppState(it) }
        fun appState(): AppState? = appState
    }

    class AppState(reader: ResponseReader) {
        private val webAPIStatus = reader.readObject<WebAPIStatus>(field("webAPIStatus")) { WebAPIStatus(it) }
        fun webAPIStatus(): WebAPIStatus? = webAPIStatus
    }

    class WebAPIStatus(reader: ResponseReader) {
        private val status = reader.readString(ResponseField.forString("status", "status", null, true, null))
        private val offlineMessage =
                reader.readString(ResponseField.forString("offlineMessage", "offlineMessage", null, true, null))
        fun status(): String? = status
        fun offlineMessage(): String? = offlineMessage
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        internal fun field(name: String) = ResponseField.forObject(name, name, null, true, null)
    }
}
