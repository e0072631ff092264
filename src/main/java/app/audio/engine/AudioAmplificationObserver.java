/*
 * Pushes a changed master amplification into the running playback thread, which uses it from its
 * next buffer. With no thread, the value waits here until setActive builds one.
 */
package app.audio.engine;

import androidx.annotation.NonNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class AudioAmplificationObserver extends ObservableProperty {

    public final AudioEngineImpl engine;

    @Override
    public void afterChange(@NonNull KProperty property, Object oldValue, Object newValue) {
        float amplification = ((Number) newValue).floatValue();
        // Setting the same value again, such as 1.0 twice, leaves the thread untouched.
        if (amplification != ((Number) oldValue).floatValue()) {
            final AudioEngineImpl.PlaybackThread thread = engine.engineThread;
            if (thread != null) {
                thread.amplification = amplification;
            }
        }
    }

    public AudioAmplificationObserver(Object initialValue, Object value, AudioEngineImpl engine) {
        super(value);
        this.engine = engine;
    }
}
