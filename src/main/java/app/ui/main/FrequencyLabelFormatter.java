package app.ui.main;

/**
 * Treats the axis value as a power of two; a value of 10 gives 1024 before formatting.
 */
public final class FrequencyLabelFormatter extends g.c.a.a.f.d {
    @Override
    public String b(final float value) {
        return g.d.b.c.a.M0(Math.pow(2.0D, value)) + " Hz";
    }
}
