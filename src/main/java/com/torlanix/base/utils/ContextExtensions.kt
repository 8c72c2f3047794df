/*
 * Shorthand for getting a LayoutInflater or ImageLoader from any Context.
 */
package com.torlanix.base.utils

import android.content.Context
import android.view.LayoutInflater

fun Context.layoutInflaterFor(): LayoutInflater = LayoutInflater.from(this)

fun Context.imageLoaderFor(): ImageLoader = ImageLoader.getInstance(this)
