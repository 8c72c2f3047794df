package com.torlanix.base.views.productinfo;

import java.util.List;

/**
 * A product card that shows several pictures of its sale page.
 */
public interface ProductImageView {

    void setImageUrls(List<String> imageUrls);

    void setSalePageId(String salePageId);
}
