// Façade: MPAndroidChart interfaces.datasets.ICandleDataSet under its shrunken name: each shrunken getter hands
// on to the real one; CandleDataSet implements it.
package g.c.a.a.h.b;

import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

public interface c extends ICandleDataSet, b {
    default YAxis.AxisDependency Z() {
        return getAxisDependency();
    }

    default float j0() {
        return getBarSpace();
    }

    default boolean b0() {
        return getShowCandleBar();
    }

    default float r() {
        return getShadowWidth();
    }

    default CandleEntry l0(int index) {
        return getEntryForIndex(index);
    }

    default boolean q() {
        return getShadowColorSameAsCandle();
    }

    default int t0() {
        return getDecreasingColor();
    }

    default int S() {
        return getIncreasingColor();
    }

    default int e() {
        return getNeutralColor();
    }

    default int J() {
        return getShadowColor();
    }

    default int v0(int index) {
        return getColor(index);
    }

    default Paint.Style Y() {
        return getDecreasingPaintStyle();
    }

    default Paint.Style a() {
        return getIncreasingPaintStyle();
    }
}
