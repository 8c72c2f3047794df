/*
 * Uses PackageManager to check whether a package is installed and whether its versionCode reaches
 * a minimum; a null context or a package that is not found gives false.
 */
package com.torlanix.base.utils

import android.content.Context
import android.content.pm.PackageManager

fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
    val packageManager = context?.packageManager ?: return false
    return try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun isPackageVersionAtLeast(
        context: Context?, packageName: String?,
        minVersionCode: Int
): Boolean {
    val packageManager = context?.packageManager ?: return false
    return try {
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        // The comparison is inclusive, so minVersionCode 5 passes for version 5.
        versionCode >= minVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
