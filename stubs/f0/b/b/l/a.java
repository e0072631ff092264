// Façade: org.koin.core.qualifier.Qualifier (koin-core 2.2.3) under its shrunken name.
package f0.b.b.l;

import org.koin.core.qualifier.Qualifier;

public interface a extends Qualifier {
}
