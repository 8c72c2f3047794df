package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * An Apollo 2 query written by hand in the shape of Apollo's generated code: the operation's
 * name and document, and (in subclasses) its Data with only the fields the app reads.
 */
abstract class GraphQLQuery<D : Operation.Data>(operationName: String, private val document: String)
    : Query<D, D, Operation.Variables> {

    private val name = object : OperationName {
        override fun name(): String = operationName
    }

    override fun queryDocument(): String = document
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES
    override fun wrapData(data: D?): D? = data
    override fun name(): OperationName = name
    override fun operationId(): String = name.name()

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<D> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<D> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /** Data of these queries: answers are read, never written back to a cache. */
    abstract class Data : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { throw UnsupportedOperationException("not cached") }
    }

    /** The GraphQL JSON scalar, read as a Map. */
    object JsonScalar : ScalarType {
        override fun typeName(): String = "JSON"
        override fun className(): String = "java.util.Map"
    }
}
