/*
 * Wraps an image URL string as a list row with the image view type.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class ImageUrlItem(val imageUrl: String) : ViewTypeProvider<String> {
    override fun getViewType(): Int {
        return PromotionViewTypes.imageUrlViewType
    }
}
