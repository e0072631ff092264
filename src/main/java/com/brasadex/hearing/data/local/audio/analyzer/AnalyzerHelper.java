/*
 * Declares native hooks that feed 16-bit sample buffers to an analyzer and read back magnitudes.
 */
package com.brasadex.hearing.data.local.audio.analyzer;

public final class AnalyzerHelper {

    public final native void setEnabled(boolean enabled);

    public final native void process(short[] audioData, int length, boolean afterFilters);

    public final native double[] getAudioMagnitudes();
}
