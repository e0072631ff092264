package app.di;

import com.brasadex.hearing.data.local.audio.AudioEngineNativeImpl;

/**
 * Builds the native AudioEngineNativeImpl, which takes no collaborators. The parameters argument is ignored.
 */
public final class AudioEngineNativeFactory extends c0.s.c.i implements c0.s.b.p {

    public static final AudioEngineNativeFactory INSTANCE = new AudioEngineNativeFactory();

    public AudioEngineNativeFactory() {
        super(2);
    }

    @Override
    public AudioEngineNativeImpl f(Object receiver, Object parameters) {
        return new AudioEngineNativeImpl();
    }
}
