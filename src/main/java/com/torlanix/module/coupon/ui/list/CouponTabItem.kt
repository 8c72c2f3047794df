/*
 * Pairs a fragment class name for the pager with its tab title.
 */
package com.torlanix.module.coupon.ui.list

internal class CouponTabItem(val fragmentName: String, val title: String)
