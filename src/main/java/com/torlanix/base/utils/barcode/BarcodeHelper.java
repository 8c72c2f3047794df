/*
 * Groups the callback that BarcodeGenerator reports to; index is the value passed to generate,
 * returned unchanged.
 */
package com.torlanix.base.utils.barcode;

import android.graphics.Bitmap;

/**
 * Callbacks of barcode drawing.
 */
public final class BarcodeHelper {

    private BarcodeHelper() {
    }

    public interface BarcodeCallback {

        void onBarcodeGenerated(Bitmap bitmap, String number, int index);

        void onBarcodeError(String message, int index);
    }
}
