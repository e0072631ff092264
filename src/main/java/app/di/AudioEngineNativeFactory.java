package app.di;

import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the native AudioEngineNativeImpl, which takes no collaborators. The parameters argument is ignored.
 */
public final class AudioEngineNativeFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final AudioEngineNativeFactory INSTANCE = new AudioEngineNativeFactory();

    public AudioEngineNativeFactory() {
        super(2);
    }

    @Override
    public AudioEngineNativeImpl invoke(Object receiver, Object parameters) {
        return new AudioEngineNativeImpl();
    }
}
