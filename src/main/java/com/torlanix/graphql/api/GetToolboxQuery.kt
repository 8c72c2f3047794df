package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The shop's floating toolbox from the GraphQL BFF (written by hand as Apollo 2 generates it,
 * with only the fields the app reads).
 */
class GetToolboxQuery private constructor(private val shopId: Int) : Query<GetToolboxQuery.Data, GetToolboxQuery.Data, Operation.Variables> {

    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mapOf("shopId" to shopId)

        override fun marshaller() = InputFieldMarshaller.invoke { it.writeInt("shopId", shopId) }
    }

    override fun queryDocument() = QUERY

    override fun variables() = variables

    override fun responseFieldMapper() = ResponseFieldMapper { reader -> Data.read(reader) }

    override fun wrapData(data: Data?) = data

    override fun name() = object : OperationName {
        override fun name() = "GetToolbox"
    }

    override fun operationId() = "GetToolbox"

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) =
            OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody() = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    class Builder {
        private var shopId = 0

        fun shopId(shopId: Int) = apply { this.shopId = shopId }

        fun build() = GetToolboxQuery(shopId)
    }

    class Data(private val cmsTheme: CmsTheme?) : Operation.Data {
        fun cmsTheme() = cmsTheme

        override fun marshaller() = throw UnsupportedOperationException()

        companion object {
            private val FIELD = ResponseField.forObject("cmsTheme", "cmsTheme", mapOf("shopId" to mapOf("kind" to "Variable", "variableName" to "shopId")), true, null)

            fun read(reader: ResponseReader) = Data(reader.readObject(FIELD) { CmsTheme.read(it) })
        }
    }

    class CmsTheme(private val imageRoutePath: String?, private val header: Header?) {
        fun imageRoutePath() = imageRoutePath

        fun header() = header

        companion object {
            private val IMAGE = ResponseField.forString("imageRoutePath", "imageRoutePath", null, true, null)
            private val HEADER = ResponseField.forObject("header", "header", null, true, null)

            fun read(reader: ResponseReader) = CmsTheme(reader.readString(IMAGE), reader.readObject(HEADER) { Header.read(it) })
        }
    }

    class Header(private val data: List<HeaderData>?) {
        fun data() = data

        companion object {
            private val DATA = ResponseField.forList("data", "data", null, true, null)

            fun read(reader: ResponseReader) = Header(reader.readList<HeaderData>(DATA) { item -> item.readObject { HeaderData.read(it) } }?.filterNotNull())
        }
    }

    class HeaderData(private val attributes: Attributes?) {
        fun attributes() = attributes

        companion object {
            private val JSON = object : ScalarType {
                override fun typeName() = "JSON"

                override fun className() = "java.lang.Object"
            }
            private val ATTRIBUTES = ResponseField.forCustomType("attributes", "attributes", null, true, JSON, null)

            fun read(reader: ResponseReader) = HeaderData(reader.readCustomType<Any>(ATTRIBUTES as ResponseField.CustomTypeField)?.let { Attributes(it) })
        }
    }

    /** A JSON scalar: raw is its value, shown as JSON by toString. */
    class Attributes(raw: Any) {
        val raw: Any = com.google.gson.Gson().toJsonTree(raw)
    }

    companion object {
        const val QUERY = "query GetToolbox(\$shopId: Int!) { cmsTheme(shopId: \$shopId) { imageRoutePath header { data { attributes } } } }"

        @JvmStatic
        fun builder() = Builder()
    }
}
