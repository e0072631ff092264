// Façade: org.koin.core.component.KoinComponent (koin-core 2.2.3) under its shrunken name; r() is getKoin().
package f0.b.b.d;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface a extends KoinComponent {
    /** getKoin() */
    f0.b.b.a r();

    @Override
    default Koin getKoin() {
        return r().koin;
    }
}
