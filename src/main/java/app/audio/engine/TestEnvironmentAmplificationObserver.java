/*
 * Forwards a changed environment gain to the running thread, which in file mode scales left-file
 * samples by it before mixing. The value stored here seeds each thread that setActive creates
 * later.
 */
package app.audio.engine;

import androidx.annotation.NonNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class TestEnvironmentAmplificationObserver extends ObservableProperty {

    public final AudioEngineImpl engine;

    @Override
    public void afterChange(@NonNull KProperty property, Object oldValue, Object newValue) {
        final float gain = ((Number) newValue).floatValue();
        if (gain != ((Number) oldValue).floatValue()) {
            final AudioEngineImpl.PlaybackThread thread = engine.engineThread;
            if (thread != null) {
                thread.environmentGain = gain;
            }
        }
    }

    public TestEnvironmentAmplificationObserver(Object initialValue, Object value, AudioEngineImpl engine) {
        super(value);
        this.engine = engine;
    }
}
