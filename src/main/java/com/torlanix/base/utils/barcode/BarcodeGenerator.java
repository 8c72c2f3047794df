/*
 * Encodes a number with zxing in the named format, paints the bit matrix into an ARGB bitmap, and
 * hands the bitmap or an error message to the callback, returning index unchanged so callers can
 * match answers to requests.
 */
package com.torlanix.base.utils.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a number as a barcode or QR code (zxing) of the given format, e.g. "QR_CODE", "CODE_128".
 */
public class BarcodeGenerator {

    public void generate(Context context, String number, String barcodeType, int index,
                         BarcodeHelper.BarcodeCallback callback) {
        try {
            // An unknown name throws IllegalArgumentException, which the catch turns into
            // onBarcodeError.
            BarcodeFormat format = BarcodeFormat.valueOf(barcodeType);
            boolean square = format == BarcodeFormat.QR_CODE;
            // QR codes are asked for at 240x240, linear codes at 480x120; the loops below use the
            // matrix's own size.
            BitMatrix matrix = new MultiFormatWriter().encode(number, format, square ? 240 : 480, square ? 240 : 120);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            callback.onBarcodeGenerated(bitmap, number, index);
        } catch (Exception e) {
            // String.valueOf turns a null message into "null".
            callback.onBarcodeError(String.valueOf(e.getMessage()), index);
        }
    }
}
