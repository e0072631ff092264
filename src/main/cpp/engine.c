/*
 * STAND-IN: the native side of AudioEngineNativeImpl. The real engine plays the microphone to the headphones
 * through an AAudio or OpenSL ES full-duplex stream; no audio device exists here, so this part only keeps
 * the engine's state: create/delete and setActive/isActive are tracked, the setters keep their values, no
 * stream ever runs (no underruns, no loudness measured), AAudio is reported unsupported, and calibrate
 * returns the stand-in device's parameters. The signal processing itself lives in dsp.c.
 * Written from the Java callers in the tree.
 */
#include <jni.h>
#include <math.h>

#define ENGINE(name) Java_com_brasadex_hearing_data_local_audio_AudioEngineNativeImpl_##name

/* Api types 0 = unspecified (AAudio when supported), 1 = OpenSL ES; input preset 6 = VOICE_RECOGNITION. */
static struct {
    int created, active, apiType, sampleRate, channelCount, inputPreset, bursts;
    float amplification, leftGain, rightGain;
} engine = { 0, 0, 0, 48000, 2, 6, 2, 1, 1, 1 };

JNIEXPORT jboolean JNICALL ENGINE(create)(JNIEnv *env, jobject self) {
    engine.created = 1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL ENGINE(delete)(JNIEnv *env, jobject self) {
    engine.created = engine.active = 0;
}

JNIEXPORT void JNICALL ENGINE(setActive)(JNIEnv *env, jobject self, jboolean active) {
    engine.active = engine.created && active;
}

JNIEXPORT jboolean JNICALL ENGINE(isActive)(JNIEnv *env, jobject self) {
    return engine.active ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL ENGINE(setApiType)(JNIEnv *env, jobject self, jint value) { engine.apiType = value; }
JNIEXPORT void JNICALL ENGINE(setSampleRate)(JNIEnv *env, jobject self, jint value) { engine.sampleRate = value; }
JNIEXPORT void JNICALL ENGINE(setChannelCount)(JNIEnv *env, jobject self, jint value) { engine.channelCount = value; }
JNIEXPORT void JNICALL ENGINE(setInputPreset)(JNIEnv *env, jobject self, jint value) { engine.inputPreset = value; }
JNIEXPORT void JNICALL ENGINE(setBufferSizeInBursts)(JNIEnv *env, jobject self, jint value) { engine.bursts = value; }
JNIEXPORT void JNICALL ENGINE(setAudioAmplification)(JNIEnv *env, jobject self, jfloat value) { engine.amplification = value; }
JNIEXPORT void JNICALL ENGINE(setLeftChannelGain)(JNIEnv *env, jobject self, jfloat value) { engine.leftGain = value; }
JNIEXPORT void JNICALL ENGINE(setRightChannelGain)(JNIEnv *env, jobject self, jfloat value) { engine.rightGain = value; }

JNIEXPORT jint JNICALL ENGINE(getUnderrunCount)(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jboolean JNICALL ENGINE(isAAudioSupported)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

/* No stream runs, so no buffer has been measured. */
JNIEXPORT jdouble JNICALL ENGINE(getAudioLoudnessInDb)(JNIEnv *env, jobject self) {
    return -INFINITY;
}

/* The stand-in device: OpenSL ES (1 in Oboe numbering, as AAudio is unsupported), 44100 or 48000 Hz,
 * mono or stereo, input preset 1, 6 or 7; each is the current setting when valid, else its default. */
JNIEXPORT jobject JNICALL ENGINE(calibrate)(JNIEnv *env, jobject self) {
    jclass model = (*env)->FindClass(env, "com/brasadex/hearing/data/model/local/audio/AudioCalibrationModel");
    if (!model) return NULL;
    jmethodID constructor = (*env)->GetMethodID(env, model, "<init>", "(IIII)V");
    if (!constructor) return NULL;
    const int preset = engine.inputPreset;
    return (*env)->NewObject(env, model, constructor, 1,
            engine.sampleRate == 44100 ? 44100 : 48000,
            engine.channelCount == 1 ? 1 : 2,
            preset == 1 || preset == 7 ? preset : 6);
}
