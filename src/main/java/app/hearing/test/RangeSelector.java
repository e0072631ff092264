package app.hearing.test;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RangeSelector extends Lambda implements Function1 {

    public final int lowColor;
    public final int midColor;
    public final int highColor;

    public RangeSelector(int low, int mid, int high) {
        super(1);
        this.lowColor = low;
        this.midColor = mid;
        this.highColor = high;
    }

    /**
     * Boundaries fall to the lower band: exactly 0.4 gives lowColor and exactly 0.8 gives
     * midColor. Negative values give highColor.
     */
    public final int select(float score) {
        return score >= 0.0f && score <= 0.4f ? this.lowColor : score >= 0.4f && score <= 0.8f ? this.midColor : this.highColor;
    }

    @Override
    public Object invoke(Object score) {
        return select(((Number) score).floatValue());
    }
}
