// Façade: org.koin.core.definition.Kind (koin-core 2.2.3) under its shrunken name.
package f0.b.b.f;

import org.koin.core.definition.Kind;

public enum b {
    Single(Kind.Single),
    Factory(Kind.Factory);

    public final Kind kind;

    b(Kind kind) {
        this.kind = kind;
    }
}
