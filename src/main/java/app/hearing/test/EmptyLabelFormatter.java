package app.hearing.test;

import g.c.a.a.f.d;

/**
 * Returns an empty label for every value, whatever the input.
 */
public final class EmptyLabelFormatter extends d {
    @Override
    public String b(float f) {
        return "";
    }
}
