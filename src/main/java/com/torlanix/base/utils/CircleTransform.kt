/*
 * Crops a Picasso-loaded bitmap to its centered square, then redraws that square as an
 * anti-aliased circle on a new ARGB_8888 bitmap, leaving the corners transparent.
 */
package com.torlanix.base.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation
import kotlin.math.min

class CircleTransform : Transformation {
    override fun transform(source: Bitmap?): Bitmap? {
        if (source == null) {
            return null
        }
        val size = min(source.width, source.height)
        // For a 300x200 source, size is 200, x is 50 and y is 0, so the middle square is cut out.
        var x = (source.width - size) / 2
        var y = (source.height - size) / 2
        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        squaredBitmap.setHasAlpha(true)
        // createBitmap can return the source itself when no crop is needed, so the source is
        // recycled only when a separate copy exists.
        if (squaredBitmap != source) {
            source.recycle()
        }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        squaredBitmap.recycle()
        return bitmap
    }

    override fun key(): String {
        return "circle"
    }
}
