/*
 * Forwards a changed voice gain to the running thread, which in file mode scales right-file
 * samples by it before mixing. setActive passes the stored value to each new thread.
 */
package app.audio.engine;

import androidx.annotation.NonNull;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class TestVoiceAmplificationObserver extends ObservableProperty {

    public final AudioEngineImpl engine;

    @Override
    public void afterChange(@NonNull KProperty property, Object oldValue, Object newValue) {
        float gain = ((Number) newValue).floatValue();
        if (gain != ((Number) oldValue).floatValue()) {
            final AudioEngineImpl.PlaybackThread thread = engine.engineThread;
            if (thread != null) {
                thread.voiceGain = gain;
            }
        }
    }

    public TestVoiceAmplificationObserver(Object initialValue, Object value, AudioEngineImpl engine) {
        super(value);
        this.engine = engine;
    }
}
