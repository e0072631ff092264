// Façade: org.koin.core.logger.Level (koin-core 2.2.3) under its shrunken name.
package f0.b.b.i;

import org.koin.core.logger.Level;

public enum b {
    INFO(Level.INFO);

    public final Level level;

    b(Level level) {
        this.level = level;
    }
}
