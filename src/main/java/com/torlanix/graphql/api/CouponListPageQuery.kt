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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.google.gson.Gson
import com.torlanix.data.model.php.PhpCouponItem
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The shop's store-coupon list page: `page(shopId) { couponListPage }`, whose couponListPage is
 * a JSON object holding the coupon feed. Written by hand in the shape of an Apollo 2 operation.
 */
class CouponListPageQuery private constructor(val shopId: Int) :
        Query<CouponListPageQuery.Data, CouponListPageQuery.Data, Operation.Variables> {

    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> = mapOf("shopId" to shopId)
        override fun marshaller() = InputFieldMarshaller { writer -> writer.writeInt("shopId", shopId) }
    }

    override fun queryDocument() = "query CouponListPage(\$shopId: Int!) { page(shopId: \$shopId) { couponListPage } }"

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper() = ResponseFieldMapper { reader ->
        Data(reader.readObject<Page>(PAGE) { page ->
            val raw = page.readCustomType<Any>(COUPON_LIST_PAGE as ResponseField.CustomTypeField)
            Page(raw?.let { GSON.fromJson(GSON.toJsonTree(it), CouponListPage::class.java) })
        })
    }

    override fun wrapData(data: Data?) = data

    override fun name() = NAME

    override fun operationId() = "CouponListPage"

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody() = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    class Data(private val page: Page?) : Operation.Data {
        fun page() = page
        override fun marshaller() = ResponseFieldMarshaller { }
    }

    class Page(private val couponListPage: CouponListPage?) {
        fun couponListPage() = couponListPage
    }

    /** The page's coupons. */
    class CouponListPage {
        @JvmField
        var feed: List<PhpCouponItem>? = null
    }

    class Builder {
        private var shopId = 0
        fun shopId(shopId: Int) = apply { this.shopId = shopId }
        fun build() = CouponListPageQuery(shopId)
    }

    companion object {
        private val GSON = Gson()
        private val NAME = object : OperationName {
            override fun name() = "CouponListPage"
        }
        private val JSON = object : ScalarType {
            override fun typeName() = "JSON"
            override fun className() = "java.lang.Object"
        }
        private val PAGE = ResponseField.forObject("page", "page",
                mapOf("shopId" to mapOf("kind" to "Variable", "variableName" to "shopId")), true, null)
        private val COUPON_LIST_PAGE = ResponseField.forCustomType("couponListPage", "couponListPage", null, true, JSON, null)

        @JvmStatic
        fun builder() = Builder()
    }
}
