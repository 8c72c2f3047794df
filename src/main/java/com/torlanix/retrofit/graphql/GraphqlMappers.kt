package com.torlanix.retrofit.graphql

import com.apollographql.apollo.api.Response
import io.reactivex.Flowable

/**
 * The data of each GraphQL answer; an answer without data (errors only) fails.
 */
fun <D> Flowable<Response<D>>.mapGraphqlData(): Flowable<D> =
        map { it.data ?: throw IllegalStateException("GraphQL answer without data: " + it.errors) }

/**
 * A failed query gives the fallback when there is one, else ends without an answer.
 */
fun <D> Flowable<D>.handleGraphqlError(fallback: D?): Flowable<D> =
        onErrorResumeNext { _: Throwable -> if (fallback != null) Flowable.just(fallback) else Flowable.empty() }
