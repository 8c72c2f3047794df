/*
 * Builds a horizontal product card in code: a 120-pixel picture on the left, with the title and
 * price stacked to its right. Callers fill the card with setProductInfo, setSoldOut and setPic.
 * setSoldOut has to run after setProductInfo, because both write the same price view.
 */
package com.torlanix.category.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.category.SalePageProductInfo;

import java.text.DecimalFormat;

/**
 * A product card: picture, title, price and a sold-out mark.
 */
public class SalePageBaseItemCardView extends LinearLayout {

    private final ImageView picture;
    private final TextView title;
    private final TextView price;

    public SalePageBaseItemCardView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(24, 12, 24, 12);
        picture = new ImageView(context);
        picture.setBackgroundColor(0xFFEEEEEE);
        // The sizes and paddings here are raw pixels, not dp.
        addView(picture, new LayoutParams(120, 120));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(24, 0, 0, 0);
        title = new TextView(context);
        price = new TextView(context);
        texts.addView(title);
        texts.addView(price);
        addView(texts);
    }

    public void setProductInfo(SalePageProductInfo info, String from, String viewTypeForFA) {
        title.setText(info.salePage.title);
        // The "#,###" pattern groups thousands and shows no decimals: 1234567 gives "$1,234,567",
        // and 12.6 rounds to "$13".
        price.setText("$" + new DecimalFormat("#,###").format(info.salePage.price));
    }

    public void setSoldOut(SalePageProductInfo info) {
        // The price view is overwritten only when the page is sold out; otherwise the text from
        // setProductInfo stays.
        if (info.salePage.isSoldOut) {
            price.setText(R.string.coupon_product_sold_out);
        }
    }

    public void setPic(SalePageProductInfo info) {
        // Takes the first image URL, or null when the list is null or empty; null is still handed
        // to the loader.
        String url = info.salePage.imageUrls == null || info.salePage.imageUrls.isEmpty() ? null : info.salePage.imageUrls.get(0);
        ImageLoader.getInstance(getContext()).load(url, picture);
    }
}
