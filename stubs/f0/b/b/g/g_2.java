// Façade: org.koin.core.error.NoParameterFoundException (koin-core 2.2.3) under its shrunken name. The real class
// is final, so this is an Exception of the same form.
package f0.b.b.g;

public final class g_2 extends Exception {
    public g_2(String msg) {
        super(msg);
    }
}
