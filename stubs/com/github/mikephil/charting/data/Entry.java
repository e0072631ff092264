// Stand-in: MPAndroidChart data.Entry (an x/y value; x is a public field here, as the project reads it
// directly).
package com.github.mikephil.charting.data;

public class Entry {
    public final float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
