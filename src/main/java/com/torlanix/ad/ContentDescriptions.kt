package com.torlanix.ad

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import com.torlanix.R
import com.torlanix.TorlaNixApplication
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.views.BottomNavTab

object ContentDescriptions {
    /**
     * "hasHeaderOffset" should be set true if the list has a header before its product items,
     * so that item positions are shifted by one. And false if otherwise.
     */
    @JvmField
    var hasHeaderOffset = false

    /**
     * Set content description of each tab header.
     * @param tab The Tab View
     * @param tabCount How many tabs should be specified
     */
    @JvmStatic
    fun setTabContentDescriptions(tab: SlidingTabLayout, tabCount: Int) {
        // Entries are keyed 0 to tabCount - 1, and each text ends with its key. For example,
        // tabCount 3 gives texts ending in 0, 1 and 2. A tabCount of zero or less adds nothing.
        for (position in 0 until tabCount) {
            tab.tabContentDescriptions.put(position,
                    TorlaNixApplication.application.getString(R.string.content_des_main_tab) + position
            )

        }
    }

    /**
     * Set content description all item in product list
     * @param item List item view
     * @param position item position
     */
    @JvmStatic
    fun setProductItemDescription(item: View, position: Int) {
        // Some item has header, so we need to sub 1 to get current item
        val itemDes = TorlaNixApplication.application.getString(R.string.content_des_sale_page_product) + if (hasHeaderOffset) position - 1 else position
        // With hasHeaderOffset true, the item at position 5 is described as product 4. With it
        // false, the same item is described as product 5.
        item.contentDescription = itemDes
    }

    /**
     * Set content description for each tab on bottom navigation bar
     */
    @JvmStatic
    fun setBottomNavDescription(item: View, id: BottomNavTab) {
        // Because this when is used as a value and has no else, a new BottomNavTab value will not
        // compile until a branch is added here.
        item.contentDescription = when (id) {
            BottomNavTab.HOME -> {
                TorlaNixApplication.application.getString(R.string.content_des_bottom_navi_home)
            }

            BottomNavTab.TRACE -> {
                TorlaNixApplication.application.getString(R.string.content_des_bottom_navi_favorite)
            }

            BottomNavTab.SHOPPING_CART -> {
                TorlaNixApplication.application.getString(R.string.content_des_bottom_navi_cart)
            }

            BottomNavTab.SEARCH -> {
                TorlaNixApplication.application.getString(R.string.content_des_bottom_navi_search)
            }

            BottomNavTab.MEMBER_ZONE -> {
                TorlaNixApplication.application.getString(R.string.content_des_bottom_navi_member)
            }
        }
    }


    /**
     * Set content description for download button in dialog
     * @param btn button view
     * @param whichButton DialogInterface clicked.
     */
    @JvmStatic
    fun setDownloadButtonDescription(btn: Button, whichButton: Int) {
        // Any other button, such as BUTTON_NEUTRAL, gets its content description cleared to null.
        btn.contentDescription = when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> {
                TorlaNixApplication.application.getString(R.string.content_des_first_download_btn_get)
            }

            DialogInterface.BUTTON_NEGATIVE -> {
                TorlaNixApplication.application.getString(R.string.content_des_first_download_btn_close)
            }

            else -> null
        }
    }
}
