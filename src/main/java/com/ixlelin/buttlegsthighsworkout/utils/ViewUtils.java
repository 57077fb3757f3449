/*
 * Switches a view between normal drawing and a greyscale rendering that marks it as disabled.
 */
package com.ixlelin.buttlegsthighsworkout.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

public class ViewUtils
{
    public static void setGreyScale(@NonNull View view, boolean isDisabled)
    {
        if (isDisabled)
        {
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 removes all colour and leaves only luminance.
            colorMatrix.setSaturation(0);

            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else
        {
            // Removing the layer also drops its paint, so the colour filter stops applying.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
