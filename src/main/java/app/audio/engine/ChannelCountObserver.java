/*
 * Flags the engine for a rebuild when the channel count changes, so the next setActive(true)
 * recreates the record and track with mono or stereo masks; a running thread is left as it is.
 */
package app.audio.engine;

import androidx.annotation.NonNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ChannelCountObserver extends ObservableProperty {

    public final AudioEngineImpl engine;

    @Override
    public void afterChange(@NonNull KProperty property, Object oldValue, Object newValue) {
        if (((Number) newValue).intValue() != ((Number) oldValue).intValue()) {
            // пересоздаём ресурсы при изменении якостей устройства
            engine.reconfigure = true;
        }
    }

    public ChannelCountObserver(Object initialValue, Object value, AudioEngineImpl engine) {
        super(value);
        this.engine = engine;
    }
}
