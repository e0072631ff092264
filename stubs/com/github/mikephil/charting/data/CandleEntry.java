// Stand-in: MPAndroidChart data.CandleEntry. Its values are public fields here, as the project's candle
// renderer reads them directly.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public float mShadowHigh;
    public float mShadowLow;
    public float mClose;
    public float mOpen;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }
}
