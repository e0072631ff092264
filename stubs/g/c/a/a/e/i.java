// Façade: MPAndroidChart data.CandleEntry under its shrunken name: holds the values the project's candle renderer
// reads directly (g_3 x, h shadow high, i shadow low, j close, k open); CandleEntry extends it.
package g.c.a.a.e;

import com.github.mikephil.charting.data.Entry;

public abstract class i extends Entry {
    public float g_3;
    public float h;
    public float i;
    public float j;
    public float k;

    protected i(float x, float y) {
        super(x, y);
        g_3 = x;
    }

    @Override
    public float getX() {
        return g_3;
    }
}
