// Façade: kotlin.LazyThreadSafetyMode under its shrunken name (an enum there, so one of its own); each constant
// holds the real mode.
package c0;

import kotlin.LazyThreadSafetyMode;

public enum e {
    NONE(LazyThreadSafetyMode.NONE);

    public final LazyThreadSafetyMode mode;

    e(LazyThreadSafetyMode mode) {
        this.mode = mode;
    }
}
