// Stand-in: MPAndroidChart utils.Utils (only the helpers the stand-in's renderers use).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {
    private static final Rect BOUNDS = new Rect();

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        // This reads the system density directly. The library uses metrics set by Utils.init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        BOUNDS.setEmpty();
        paint.getTextBounds(text, 0, text.length(), BOUNDS);
        return BOUNDS.height();
    }
}
