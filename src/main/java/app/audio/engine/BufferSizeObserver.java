/*
 * Flags the engine for a rebuild when the buffer-size setting changes; the new size applies only
 * at the next setActive(true), and a running thread keeps its old buffer size.
 */
package app.audio.engine;

import androidx.annotation.NonNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class BufferSizeObserver extends ObservableProperty {

    public final AudioEngineImpl engine;

    @Override
    public void afterChange(@NonNull KProperty property, Object oldValue, Object newValue) {
        if (((Number) newValue).intValue() != ((Number) oldValue).intValue()) {
            // пересоздаём ресурсы при изменении якостей устройства
            engine.reconfigure = true;
        }
    }

    public BufferSizeObserver(Object initialValue, Object value, AudioEngineImpl engine) {
        super(value);
        this.engine = engine;
    }
}
