package h0.a.a;

import a0.d.a.d;
import a0.d.a.f;
import a0.d.a.g_2;

/**
 * All fields start null; b sets and clears b as the connection comes and goes.
 */
public final class c {

    public g_2 a;
    public d b;
    public f c;
}
