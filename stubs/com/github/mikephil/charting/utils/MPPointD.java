// Stand-in: MPAndroidChart utils.MPPointD (a point of doubles, as Transformer.getPixelForValues returns it).
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
