/*
 * Turns a DynamicLinkParameters into a short Firebase Dynamic Link, exposed as an RxJava
 * ObservableOnSubscribe. ShortLinkSubscriber builds the Android and iOS parameters from
 * AppConfig's package name and bundle ID and adjusts them by redirect type. It then requests a
 * short link under defaultShareUrl. The Firebase task reports back asynchronously: on success the
 * short link string is emitted, and on failure the error is logged and passed on as onError.
 */
package com.torlanix.base.dynamiclink

import android.net.Uri
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.torlanix.base.config.AppConfig
import com.torlanix.base.utils.CrashLogUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class DynamicLinkShortener {

    class ShortLinkSubscriber(private val mDynamicLinkParameters: DynamicLinkParameters) : ObservableOnSubscribe<String> {

        override fun subscribe(emitter: ObservableEmitter<String>) {

            val androidParametersBuilder = DynamicLink.AndroidParameters.Builder(AppConfig.getInstance().androidPackage)

            val iosParametersBuilder = DynamicLink.IosParameters.Builder(AppConfig.getInstance().iosBundleId)

            when (mDynamicLinkParameters.redirectType) {

                // OPEN_STORE sets only the App Store ID, so neither platform gets a fallback URL.
                RedirectType.OPEN_STORE -> iosParametersBuilder.setAppStoreId(AppConfig.getInstance().iosAppStoreId)


                // OPEN_WEB sends both platforms to targetUrl as their fallback, and the same URL
                // is also the deep link set below.
                RedirectType.OPEN_WEB -> {
                    androidParametersBuilder.setFallbackUrl(Uri.parse(mDynamicLinkParameters.targetUrl))
                    iosParametersBuilder.setFallbackUrl(Uri.parse(mDynamicLinkParameters.targetUrl))
                }
            }

            val task =
                    FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLink(Uri.parse(mDynamicLinkParameters.targetUrl))
                            .setDomainUriPrefix(AppConfig.getInstance().defaultShareUrl)
                            .setAndroidParameters(androidParametersBuilder.build())
                            .setIosParameters(iosParametersBuilder.build())
                            .buildShortDynamicLink()

            // On success only onNext is called, so exactly one value is emitted and this code does
            // not complete the stream.
            task.addOnSuccessListener(object : OnSuccessListener<ShortDynamicLink> {
                override fun onSuccess(shortDynamicLink: ShortDynamicLink) {
                    emitter.onNext(shortDynamicLink.shortLink.toString())
                }
            }).addOnFailureListener(object : OnFailureListener {
                // The failure is logged first and then forwarded unchanged, so downstream
                // subscribers receive the original exception.
                override fun onFailure(e: Exception) {
                    CrashLogUtils.logDynamicLinkFailure(e)
                    emitter.onError(e)
                }
            })
        }
    }
}
