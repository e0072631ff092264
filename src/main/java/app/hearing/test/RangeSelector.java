package app.hearing.test;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RangeSelector extends Lambda implements Function1 {

    public final int lowValue;
    public final int midValue;
    public final int highValue;

    public RangeSelector(int low, int mid, int high) {
        super(1);
        this.lowValue = low;
        this.midValue = mid;
        this.highValue = high;
    }

    /**
     * Boundaries fall to the lower band: exactly 0.4 gives lowValue and exactly 0.8 gives
     * midValue. Negative values give highValue.
     */
    public final int select(float f) {
        return f >= 0.0f && f <= 0.4f ? this.lowValue : f >= 0.4f && f <= 0.8f ? this.midValue : this.highValue;
    }

    @Override
    public Object invoke(Object obj) {
        return select(((Number) obj).floatValue());
    }
}
