/*
 * Describes one pager tab: its fragment class name, title and arguments.
 */
package com.torlanix.module.coupon.ui.my

import android.os.Bundle

class CouponTabInfo(
        val fragmentName: String,
        val title: String,
        val bundle: Bundle)
