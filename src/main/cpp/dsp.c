/*
 * Signal processing of the audio-engine library: the native side of EqualizerHelper, BandpassFilterHelper,
 * NoiseSuppressionHelper and AnalyzerHelper. All of it works on 16-bit PCM, mono or interleaved stereo
 * (left = even samples, right = odd ones), in place.
 *
 * The helper classes are singletons without a handle field, so each keeps its state in one static struct
 * guarded by its own mutex: settings arrive on the main thread, audio on the engine thread, and the analyzer
 * is read from a third one. Only EqualizerHelper.setChannelCount receives the channel count, so that count
 * is shared by every helper here to tell the channels apart.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdatomic.h>
#include <string.h>

#define PI 3.14159265358979323846
#define MAX_CH 2
#define HELPER(cls, name) Java_com_brasadex_hearing_data_local_audio_##cls##_##name

static atomic_int channels = 2;

/* ---- shared helpers ---- */

typedef struct { double b0, b1, b2, a1, a2; } Coefs;
typedef struct { double z1, z2; } State;

enum { PEAK, LOWPASS, HIGHPASS };

/* Biquad coefficients after the RBJ audio-EQ cookbook; f is kept inside (1 Hz, 0.49 fs). */
static Coefs design(int type, double f, double fs, double q, double db) {
    f = fmin(fmax(f, 1.0), 0.49 * fs);
    const double w = 2 * PI * f / fs, c = cos(w), alpha = sin(w) / (2 * q), a = pow(10, db / 40);
    double b0, b1, b2, a0, a1 = -2 * c, a2;
    if (type == PEAK) {
        b0 = 1 + alpha * a; b1 = -2 * c; b2 = 1 - alpha * a; a0 = 1 + alpha / a; a2 = 1 - alpha / a;
    } else {
        const double k = type == LOWPASS ? 1 - c : 1 + c;
        b0 = b2 = k / 2; b1 = type == LOWPASS ? k : -k; a0 = 1 + alpha; a2 = 1 - alpha;
    }
    return (Coefs) { b0 / a0, b1 / a0, b2 / a0, a1 / a0, a2 / a0 };
}

/* Transposed direct form II. */
static double biquad(const Coefs *k, State *s, double x) {
    const double y = k->b0 * x + s->z1;
    s->z1 = k->b1 * x - k->a1 * y + s->z2;
    s->z2 = k->b2 * x - k->a2 * y;
    return y;
}

static jshort clip(double v) {
    return v > 32767 ? 32767 : v < -32768 ? -32768 : (jshort) lrint(v);
}

/* In-place radix-2 complex FFT; n is a power of two. The inverse is left unscaled. */
static void fft(double *re, double *im, int n, int inverse) {
    for (int i = 1, j = 0; i < n; i++) {
        int bit = n >> 1;
        for (; j & bit; bit >>= 1) j ^= bit;
        j ^= bit;
        if (i < j) {
            double t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (int len = 2; len <= n; len <<= 1) {
        const double ang = (inverse ? 2 : -2) * PI / len, wr = cos(ang), wi = sin(ang);
        for (int i = 0; i < n; i += len) {
            double cr = 1, ci = 0;
            for (int k = i; k < i + len / 2; k++) {
                const int m = k + len / 2;
                const double xr = re[m] * cr - im[m] * ci, xi = re[m] * ci + im[m] * cr, t = cr * wr - ci * wi;
                re[m] = re[k] - xr; im[m] = im[k] - xi;
                re[k] += xr; im[k] += xi;
                ci = cr * wi + ci * wr; cr = t;
            }
        }
    }
}

/* Pins the array; *n becomes the number of samples to work on (length bounded by the array size). */
static jshort *pin(JNIEnv *env, jshortArray data, jint length, jsize *n) {
    const jsize size = (*env)->GetArrayLength(env, data);
    *n = length < size ? length : size;
    return *n > 0 ? (*env)->GetShortArrayElements(env, data, NULL) : NULL;
}

static void unpin(JNIEnv *env, jshortArray data, jshort *pcm) {
    if (pcm) (*env)->ReleaseShortArrayElements(env, data, pcm, 0);
}

/* ---- equalizer: one peaking biquad per band, a gain curve per ear ---- */

#define MAX_BANDS 16
#define BAND_Q 1.41 /* one octave wide, as the bands are an octave apart */

static struct {
    pthread_mutex_t lock;
    int enabled, rate, bands;
    int frequency[MAX_BANDS];
    double gain[2][MAX_BANDS];      /* dB per side (AudioSide raw value) */
    Coefs coefs[3][MAX_BANDS];      /* left, right, and mono (mean of both curves) */
    State state[MAX_CH][MAX_BANDS];
} eq = { .lock = PTHREAD_MUTEX_INITIALIZER, .rate = 48000 };

static void eq_design(int band) {
    const double left = eq.gain[0][band], right = eq.gain[1][band], f = eq.frequency[band];
    eq.coefs[0][band] = design(PEAK, f, eq.rate, BAND_Q, left);
    eq.coefs[1][band] = design(PEAK, f, eq.rate, BAND_Q, right);
    eq.coefs[2][band] = design(PEAK, f, eq.rate, BAND_Q, (left + right) / 2);
}

JNIEXPORT void JNICALL HELPER(equalizer_EqualizerHelper, nativeSetEnabled)(JNIEnv *env, jobject self, jboolean on) {
    pthread_mutex_lock(&eq.lock);
    eq.enabled = on;
    pthread_mutex_unlock(&eq.lock);
}

JNIEXPORT void JNICALL HELPER(equalizer_EqualizerHelper, nativeSetBandLevel)(JNIEnv *env, jobject self,
        jint side, jint frequency, jdouble level) {
    if (side < 0 || side > 1) return;
    pthread_mutex_lock(&eq.lock);
    int band = 0;
    while (band < eq.bands && eq.frequency[band] != frequency) band++;
    if (band < MAX_BANDS) {
        if (band == eq.bands) eq.frequency[eq.bands++] = frequency;
        eq.gain[side][band] = level;
        eq_design(band);
    }
    pthread_mutex_unlock(&eq.lock);
}

JNIEXPORT void JNICALL HELPER(equalizer_EqualizerHelper, setSampleRate)(JNIEnv *env, jobject self, jint rate) {
    if (rate <= 0) return;
    pthread_mutex_lock(&eq.lock);
    eq.rate = rate;
    for (int band = 0; band < eq.bands; band++) eq_design(band);
    memset(eq.state, 0, sizeof eq.state);
    pthread_mutex_unlock(&eq.lock);
}

JNIEXPORT void JNICALL HELPER(equalizer_EqualizerHelper, setChannelCount)(JNIEnv *env, jobject self, jint count) {
    atomic_store(&channels, count == 1 ? 1 : 2);
}

JNIEXPORT void JNICALL HELPER(equalizer_EqualizerHelper, process)(JNIEnv *env, jobject self,
        jshortArray data, jint length) {
    jsize n;
    jshort *pcm = pin(env, data, length, &n);
    if (!pcm) return;
    const int ch = atomic_load(&channels);
    pthread_mutex_lock(&eq.lock);
    if (eq.enabled) {
        for (jsize i = 0; i + ch <= n; i += ch) {
            for (int c = 0; c < ch; c++) {
                const Coefs *coefs = eq.coefs[ch == 1 ? 2 : c];
                double x = pcm[i + c];
                for (int band = 0; band < eq.bands; band++) x = biquad(&coefs[band], &eq.state[c][band], x);
                pcm[i + c] = clip(x);
            }
        }
    }
    pthread_mutex_unlock(&eq.lock);
    unpin(env, data, pcm);
}

/* ---- bandpass: 4th-order Butterworth high-pass at min and low-pass at max ---- */

static const double BUTTERWORTH_Q[2] = { 0.5412, 1.3066 };

static struct {
    pthread_mutex_t lock;
    int enabled, rate, min, max;
    Coefs coefs[4];                 /* two high-pass sections, then two low-pass ones */
    State state[MAX_CH][4];
} bp = { .lock = PTHREAD_MUTEX_INITIALIZER, .rate = 48000, .min = 128, .max = 2048 };

static void bp_design(void) {
    for (int i = 0; i < 2; i++) {
        bp.coefs[i] = design(HIGHPASS, bp.min, bp.rate, BUTTERWORTH_Q[i], 0);
        bp.coefs[2 + i] = design(LOWPASS, bp.max, bp.rate, BUTTERWORTH_Q[i], 0);
    }
}

JNIEXPORT void JNICALL HELPER(bandpass_BandpassFilterHelper, create)(JNIEnv *env, jobject self,
        jboolean on, jint rate, jint min, jint max) {
    pthread_mutex_lock(&bp.lock);
    bp.enabled = on;
    if (rate > 0) bp.rate = rate;
    bp.min = min;
    bp.max = max;
    bp_design();
    memset(bp.state, 0, sizeof bp.state);
    pthread_mutex_unlock(&bp.lock);
}

JNIEXPORT void JNICALL HELPER(bandpass_BandpassFilterHelper, setEnabled)(JNIEnv *env, jobject self, jboolean on) {
    pthread_mutex_lock(&bp.lock);
    bp.enabled = on;
    pthread_mutex_unlock(&bp.lock);
}

JNIEXPORT void JNICALL HELPER(bandpass_BandpassFilterHelper, setSampleRate)(JNIEnv *env, jobject self, jint rate) {
    if (rate <= 0) return;
    pthread_mutex_lock(&bp.lock);
    bp.rate = rate;
    bp_design();
    memset(bp.state, 0, sizeof bp.state);
    pthread_mutex_unlock(&bp.lock);
}

JNIEXPORT void JNICALL HELPER(bandpass_BandpassFilterHelper, setFrequencyRange)(JNIEnv *env, jobject self,
        jint min, jint max) {
    pthread_mutex_lock(&bp.lock);
    bp.min = min;
    bp.max = max;
    bp_design();
    pthread_mutex_unlock(&bp.lock);
}

JNIEXPORT jboolean JNICALL HELPER(bandpass_BandpassFilterHelper, process)(JNIEnv *env, jobject self,
        jshortArray data, jint length) {
    jsize n;
    jshort *pcm = pin(env, data, length, &n);
    if (!pcm) return JNI_FALSE;
    const int ch = atomic_load(&channels);
    pthread_mutex_lock(&bp.lock);
    const int on = bp.enabled;
    if (on) {
        for (jsize i = 0; i + ch <= n; i += ch) {
            for (int c = 0; c < ch; c++) {
                double x = pcm[i + c];
                for (int s = 0; s < 4; s++) x = biquad(&bp.coefs[s], &bp.state[c][s], x);
                pcm[i + c] = clip(x);
            }
        }
    }
    pthread_mutex_unlock(&bp.lock);
    unpin(env, data, pcm);
    return on ? JNI_TRUE : JNI_FALSE;
}

/* ---- noise suppression: spectral subtraction over a minimum-tracked noise floor ----
 * 512-point frames with 50 % overlap and square-root Hann windows (512 samples of latency). Per bin, the
 * smoothed power is compared with a noise floor that follows its minimum and creeps up by 1.5 dB/s; the gain
 * 1 - alpha * noise / power is kept above a floor. Higher sensitivity raises alpha and lowers the floor. */

#define NS_N 512
#define NS_H (NS_N / 2)
#define NS_BINS (NS_N / 2 + 1)

static struct {
    pthread_mutex_t lock;
    int enabled, rate, sensitivity, fill, frames;
    double in[MAX_CH][NS_N], out[MAX_CH][NS_N];
    double power[MAX_CH][NS_BINS], noise[MAX_CH][NS_BINS];
    double window[NS_N];            /* square-root Hann, filled by ns_reset */
} ns = { .lock = PTHREAD_MUTEX_INITIALIZER, .rate = 48000, .sensitivity = 15 };

static void ns_reset(int rate, int sensitivity) {
    pthread_mutex_lock(&ns.lock);
    memset(ns.in, 0, sizeof ns.in);
    memset(ns.out, 0, sizeof ns.out);
    ns.fill = ns.frames = 0; /* the first frame seeds power and noise */
    ns.rate = rate > 0 ? rate : 48000;
    ns.sensitivity = sensitivity;
    for (int i = 0; i < NS_N; i++) ns.window[i] = sqrt(0.5 - 0.5 * cos(2 * PI * i / NS_N));
    pthread_mutex_unlock(&ns.lock);
}

static void ns_frame(int c) {
    double re[NS_N], im[NS_N] = { 0 };
    for (int i = 0; i < NS_N; i++) re[i] = ns.in[c][i] * ns.window[i];
    fft(re, im, NS_N, 0);
    const double s = ns.sensitivity > 0 ? ns.sensitivity : 0;
    const double alpha = 2 + 0.3 * s, minGain = pow(10, -(3 + 2 * s) / 20);
    const double rise = pow(10, 1.5 / 10 * NS_H / ns.rate);
    for (int k = 0; k < NS_BINS; k++) {
        const double p = re[k] * re[k] + im[k] * im[k];
        double *power = &ns.power[c][k], *noise = &ns.noise[c][k];
        *power = ns.frames ? 0.6 * *power + 0.4 * p : p;
        *noise = ns.frames && *noise * rise < *power ? *noise * rise : *power;
        const double gain = fmax(minGain, 1 - alpha * *noise / (*power + 1e-9));
        re[k] *= gain; im[k] *= gain;
        if (k > 0 && k < NS_N / 2) { re[NS_N - k] *= gain; im[NS_N - k] *= gain; }
    }
    fft(re, im, NS_N, 1);
    memmove(ns.out[c], ns.out[c] + NS_H, NS_H * sizeof(double));
    memset(ns.out[c] + NS_H, 0, NS_H * sizeof(double));
    for (int i = 0; i < NS_N; i++) ns.out[c][i] += re[i] * ns.window[i] / NS_N;
    memmove(ns.in[c], ns.in[c] + NS_H, NS_H * sizeof(double));
}

/* bufferSize only marks a new stream layout here: frames are fixed, so it just triggers the reset. */
JNIEXPORT void JNICALL HELPER(noise_NoiseSuppressionHelper, init)(JNIEnv *env, jobject self,
        jint bufferSize, jint rate, jint sensitivity) {
    ns_reset(rate, sensitivity);
}

JNIEXPORT void JNICALL HELPER(noise_NoiseSuppressionHelper, reinitialize)(JNIEnv *env, jobject self,
        jint bufferSize, jint rate, jint sensitivity) {
    ns_reset(rate, sensitivity);
}

JNIEXPORT void JNICALL HELPER(noise_NoiseSuppressionHelper, setEnabled)(JNIEnv *env, jobject self, jboolean on) {
    pthread_mutex_lock(&ns.lock);
    ns.enabled = on;
    pthread_mutex_unlock(&ns.lock);
}

JNIEXPORT void JNICALL HELPER(noise_NoiseSuppressionHelper, changeSensitivity)(JNIEnv *env, jobject self,
        jint sensitivity) {
    pthread_mutex_lock(&ns.lock);
    ns.sensitivity = sensitivity;
    pthread_mutex_unlock(&ns.lock);
}

JNIEXPORT jint JNICALL HELPER(noise_NoiseSuppressionHelper, process)(JNIEnv *env, jobject self, jshortArray data) {
    jsize n;
    jshort *pcm = pin(env, data, (*env)->GetArrayLength(env, data), &n);
    if (!pcm) return 0;
    const int ch = atomic_load(&channels);
    pthread_mutex_lock(&ns.lock);
    const int on = ns.enabled;
    if (on) {
        for (jsize i = 0; i + ch <= n; i += ch) {
            for (int c = 0; c < ch; c++) {
                ns.in[c][NS_H + ns.fill] = pcm[i + c];
                pcm[i + c] = clip(ns.out[c][ns.fill]);
            }
            if (++ns.fill == NS_H) {
                for (int c = 0; c < ch; c++) ns_frame(c);
                ns.fill = 0;
                ns.frames++;
            }
        }
    }
    pthread_mutex_unlock(&ns.lock);
    unpin(env, data, pcm);
    return on ? n : 0;
}

/* ---- analyzer: 1024-point spectra before and after the filters ----
 * process keeps the latest 1024 samples of each (channels averaged); getAudioMagnitudes returns dBFS per
 * bin, floored at -120: [0..511] before, [512..1023] after, bin i at i / 1024 * sample rate. */

#define AN_N 1024

static struct {
    pthread_mutex_t lock;
    int enabled;
    double history[2][AN_N];
} an = { .lock = PTHREAD_MUTEX_INITIALIZER };

JNIEXPORT void JNICALL HELPER(analyzer_AnalyzerHelper, setEnabled)(JNIEnv *env, jobject self, jboolean on) {
    pthread_mutex_lock(&an.lock);
    an.enabled = on;
    pthread_mutex_unlock(&an.lock);
}

/* The last argument tells the processed block (true) from the raw one (false). */
JNIEXPORT void JNICALL HELPER(analyzer_AnalyzerHelper, process)(JNIEnv *env, jobject self,
        jshortArray data, jint length, jboolean after) {
    jsize n;
    jshort *pcm = pin(env, data, length, &n);
    if (!pcm) return;
    const int ch = atomic_load(&channels);
    int frames = n / ch, skip = frames > AN_N ? frames - AN_N : 0;
    frames -= skip;
    pthread_mutex_lock(&an.lock);
    if (an.enabled) {
        double *h = an.history[after ? 1 : 0];
        memmove(h, h + frames, (AN_N - frames) * sizeof(double));
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int c = 0; c < ch; c++) sum += pcm[(skip + f) * ch + c];
            h[AN_N - frames + f] = sum / ch;
        }
    }
    pthread_mutex_unlock(&an.lock);
    (*env)->ReleaseShortArrayElements(env, data, pcm, JNI_ABORT);
}

JNIEXPORT jdoubleArray JNICALL HELPER(analyzer_AnalyzerHelper, getAudioMagnitudes)(JNIEnv *env, jobject self) {
    double history[2][AN_N], result[AN_N];
    pthread_mutex_lock(&an.lock);
    memcpy(history, an.history, sizeof history);
    pthread_mutex_unlock(&an.lock);
    for (int half = 0; half < 2; half++) {
        double re[AN_N], im[AN_N] = { 0 };
        for (int i = 0; i < AN_N; i++) re[i] = history[half][i] * (0.5 - 0.5 * cos(2 * PI * i / AN_N));
        fft(re, im, AN_N, 0);
        /* A full-scale sine reads 0 dB: the Hann window sums to N/2, a one-sided peak holds half. */
        for (int k = 0; k < AN_N / 2; k++) {
            const double amplitude = 4 * hypot(re[k], im[k]) / AN_N / 32768;
            result[half * AN_N / 2 + k] = fmax(-120, 20 * log10(amplitude + 1e-12));
        }
    }
    jdoubleArray array = (*env)->NewDoubleArray(env, AN_N);
    if (array) (*env)->SetDoubleArrayRegion(env, array, 0, AN_N, result);
    return array;
}
