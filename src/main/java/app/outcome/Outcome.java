/*
 * Models the state of an operation as a closed set of subclasses: Idle, Loading, Success and Empty
 * carry no data, while Timed and Expiring each carry a millis value.
 */
package app.outcome;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Outcome {

    /**
     * The marker argument is ignored; subclasses pass null only to select this constructor.
     */
    public Outcome(DefaultConstructorMarker marker) {}

    public Outcome() {}

    public static final class Idle extends Outcome {
        /**
         * Constructors stay public, so comparing with == against INSTANCE holds only for the
         * shared object, while instanceof checks cover every instance.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Loading extends Outcome {
        public static final Loading INSTANCE = new Loading();

        public Loading() {
            super(null);
        }
    }

    public static final class Success extends Outcome {
        public static final Success INSTANCE = new Success();

        public Success() {
            super(null);
        }
    }

    public static final class Empty extends Outcome {
        public static final Empty INSTANCE = new Empty();

        public Empty() {
            super(null);
        }
    }

    public static final class Timed extends Outcome {
        public final long millis;

        public Timed(long millis) {
            super(null);
            this.millis = millis;
        }
    }

    public static final class Expiring extends Outcome {
        public final long millis;

        public Expiring(long millis) {
            super(null);
            this.millis = millis;
        }
    }

    /**
     * True for both Timed and Expiring, the two states that carry millis.
     */
    public final boolean isTimed() {
        return this instanceof Expiring || this instanceof Timed;
    }
}
