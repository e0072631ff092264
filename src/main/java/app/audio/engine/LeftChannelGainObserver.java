/*
 * Copies a changed left gain into the running thread, where it scales even-indexed samples from
 * the next buffer on. With no thread, the stored value is used when setActive builds one.
 */
package app.audio.engine;

import androidx.annotation.NonNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class LeftChannelGainObserver extends ObservableProperty {

    public final AudioEngineImpl engine;

    @Override
    public void afterChange(@NonNull KProperty property, Object oldValue, Object newValue) {
        float gain = ((Number) newValue).floatValue();
        if (gain != ((Number) oldValue).floatValue()) {
            final AudioEngineImpl.PlaybackThread thread = engine.engineThread;
            if (thread != null) {
                thread.leftGain = gain;
            }
        }
    }

    public LeftChannelGainObserver(Object initialValue, Object value, AudioEngineImpl engine) {
        super(value);
        this.engine = engine;
    }
}
