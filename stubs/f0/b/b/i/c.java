// Façade: org.koin.core.logger.Logger (koin-core 2.2.3) under its shrunken name; wraps the Koin's real logger.
package f0.b.b.i;

import org.koin.core.logger.Logger;

public final class c {
    public final Logger logger;

    public c(Logger logger) {
        this.logger = logger;
    }

    /** isAt(level) */
    public boolean c(b level) {
        return logger.isAt(level.level);
    }

    /** log(level, msg) */
    public void b(b level, String msg) {
        logger.log(level.level, msg);
    }
}
