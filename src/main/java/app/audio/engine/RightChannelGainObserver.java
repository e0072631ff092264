/*
 * Copies a changed right gain into the running thread, where it scales odd-indexed samples from
 * the next buffer on. With no thread, the stored value is used when setActive builds one.
 */
package app.audio.engine;

import androidx.annotation.NonNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class RightChannelGainObserver extends ObservableProperty {

    public final AudioEngineImpl engine;

    @Override
    public void afterChange(@NonNull KProperty property, Object oldValue, Object newValue) {
        float gain = ((Number) newValue).floatValue();
        if (gain != ((Number) oldValue).floatValue()) {
            final AudioEngineImpl.PlaybackThread thread = engine.engineThread;
            if (thread != null) {
                thread.rightGain = gain;
            }
        }
    }

    public RightChannelGainObserver(Object initialValue, Object value, AudioEngineImpl engine) {
        super(value);
        this.engine = engine;
    }
}
