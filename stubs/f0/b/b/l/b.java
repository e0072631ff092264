// Façade: org.koin.core.qualifier.StringQualifier (koin-core 2.2.3) under its shrunken name; wraps the real one,
// which is what reaches Koin.
package f0.b.b.l;

import org.koin.core.qualifier.StringQualifier;

public final class b implements a {
    public final StringQualifier qualifier;

    public b(StringQualifier qualifier) {
        this.qualifier = qualifier;
    }

    @Override
    public String getValue() {
        return qualifier.getValue();
    }

    @Override
    public String toString() {
        return qualifier.toString();
    }
}
