// Stand-in: MPAndroidChart data.CandleEntry. Its values live in the shrunken g.c.a.a.e.i fields
// (g_3 x, h high, i low, k open, j close), which the project's candle renderer reads directly.
package com.github.mikephil.charting.data;

public class CandleEntry extends g.c.a.a.e.i {
    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.h = shadowH;
        this.i = shadowL;
        this.k = open;
        this.j = close;
    }

    public float getHigh() {
        return h;
    }

    public float getLow() {
        return this.i;
    }

    public float getOpen() {
        return k;
    }

    public float getClose() {
        return j;
    }
}
