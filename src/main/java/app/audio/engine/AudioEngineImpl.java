/*
 * Captures microphone audio, or plays a pair of PCM files, or generates a rising test tone, and
 * plays the result through an AudioTrack. On the way it applies optional noise suppression,
 * band-pass and equalizer filtering, then gain. AudioEngineImpl keeps its settings in observable
 * delegates seeded from preferences. setActive(true) builds an AudioRecord and AudioTrack when
 * reconfigure is set or they are missing or uninitialized, stops any live worker, then starts a
 * PlaybackThread with copies of the current values. Afterwards the gain observers and the mode and
 * recording setters write straight into the running thread's fields, while preset, rate, channel
 * and buffer-size changes only raise reconfigure for the next activation. releaseResources and
 * delete stop the worker and release the audio objects.
 */
package app.audio.engine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.audio.engine.common.utils.AudioUtils;
import app.preferences.PreferencesHelper;
import com.brasadex.hearing.data.local.audio.analyzer.AnalyzerHelper;
import com.brasadex.hearing.data.local.audio.bandpass.BandpassFilterHelper;
import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper;
import com.brasadex.hearing.data.local.audio.noise.NoiseSuppressionHelper;
import com.brasadex.hearing.data.model.local.audio.AudioCalibrationModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Аудио движок на AudioRecord + AudioTrack для дефолтной аудио системы
 */
@SuppressWarnings("UnstableApiUsage")
public final class AudioEngineImpl implements AudioEngine {

    /**
     * Worker thread that, on each pass, takes one buffer from the file pair, a generated tone or
     * the microphone. It filters and scales that buffer, then writes it to the track. It starts
     * itself from the constructor and stops both the record and the track when it ends; the next
     * thread starts them again, and releaseResources releases them.
     */
    public static final class PlaybackThread extends Thread {

        // текущая частота тестового тона
        public static double toneFrequency;
        /**
         * The engine builds the record and track and hands the same objects to every new thread
         * until it rebuilds them.
         */
        public final AudioRecord recorder;
        public final AudioTrack player;
        public final EqualizerHelper equalizer;
        /**
         * Полосно-пропускающий фильтр
         */
        public final BandpassFilterHelper bandpass;
        public final NoiseSuppressionHelper noiseSuppressor;
        public final AnalyzerHelper analyzer;
        /**
         * Size in bytes; each pass handles bufferSize / 2 16-bit samples, so 3840 bytes give 1920
         * shorts.
         */
        public final int bufferSize;
        /**
         * These gains are read on every pass and replaced by the engine's observers while the
         * thread runs, so a new value applies from the next buffer.
         */
        public float amplification;
        public float environmentGain, voiceGain;
        public float leftGain, rightGain;
        /**
         * Streams used in file mode; the engine's recording setters can swap them in while the
         * thread runs.
         */
        public InputStream leftInput;
        public InputStream rightInput;
        /**
         * Volatile so a false written by the engine ends the loop at the next pass check.
         */
        public volatile boolean running;
        /**
         * Read at the top of each pass, so setPlayMode switches the source from the next buffer
         * on.
         */
        public PlayMode playMode;
        /**
         * Holds the most recent buffer loudness above -120 dB, and stays negative infinity until
         * one buffer measures above that.
         */
        public double loudnessDb;

        /**
         * Copies every setting, skips the first 92 bytes of each non-null stream and starts
         * itself, so the caller gets a running thread; an IOException from skip aborts before
         * start.
         */
        public PlaybackThread(
                @NonNull AudioRecord record,
                @NonNull AudioTrack track,
                int bufferSize,
                @NonNull EqualizerHelper equalizerHelper,
                @NonNull BandpassFilterHelper bandpassFilterHelper,
                @NonNull NoiseSuppressionHelper noiseSuppressorHelper,
                @NonNull AnalyzerHelper analyzerHelper,
                InputStream leftInput,
                InputStream rightInput,
                @NonNull PlayMode playMode,
                float amplification,
                float environmentGain,
                float voiceGain,
                float leftGain,
                float rightGain
        ) throws IOException {
            super("AudioEngineDefaultImplThread");
            recorder = record;
            player = track;
            this.bufferSize = bufferSize;
            equalizer = equalizerHelper;
            bandpass = bandpassFilterHelper;
            noiseSuppressor = noiseSuppressorHelper;
            analyzer = analyzerHelper;
            this.leftInput = leftInput;
            this.rightInput = rightInput;
            this.playMode = playMode;
            this.amplification = amplification;
            this.environmentGain = environmentGain;
            this.voiceGain = voiceGain;
            this.leftGain = leftGain;
            this.rightGain = rightGain;
            running = true;
            loudnessDb = Double.NEGATIVE_INFINITY;
            // пропускаем заголовок
            if (leftInput != null) leftInput.skip(92L);
            if (this.rightInput != null) this.rightInput.skip(92L);
            // start() comes last so run sees every field assigned above and both streams already
            // past the skipped bytes.
            start();
        }

        @Override
        public void run() {
            // Any error ends the loop and is reported to Crashlytics. The finally block still
            // stops record and track and clears the shared tone frequency.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                // Starts the record and track only when they are idle; an object that is already
                // recording or playing is used as it is.
                if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.startRecording();
                }
                if (player.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    player.play();
                }
                int readShortsCount;
                // Sweep state kept across passes: toneStep drives the frequency, and phase carries
                // over so each buffer's sine continues where the last one ended, with no jump at
                // the buffer edge.
                int toneStep = 0;
                double phase = 0.0;
                double loudness;

                while (running) {

                    // leftData is the output buffer in every mode. rightData and readRightSamples
                    // are filled only in file mode, and readRightSamples stays 0 in the other
                    // modes.
                    short[] leftData;
                    short[] rightData = null;
                    int readRightSamples = 0;
                    // сначала проверяем режим потока: 1 - воспроизведение файлов, 2 - тестовый тон, иначе - микрофон
                    switch (playMode) {
                        case PLAY_MODE_ENVIRONMENTAL_TEST -> {
                            byte[] leftBuffer = new byte[bufferSize];
                            // read returns -1 at the end of the stream, and max(0, ...) turns that
                            // into 0 samples; an odd byte count drops its last byte in the
                            // division by 2.
                            int readLeftSamples = Math.max(0, (leftInput == null ? 0 : leftInput.read(leftBuffer, 0, leftBuffer.length)) / 2);
                            leftData = new short[bufferSize / 2];
                            byte[] rightBuffer = new byte[bufferSize];
                            readRightSamples = Math.max(0, (rightInput == null ? 0 : rightInput.read(rightBuffer, 0, rightBuffer.length)) / 2);
                            rightData = new short[bufferSize / 2];
                            // When the left file has ended, the right count drives the loop, and
                            // leftBuffer, which was never filled, decodes as zeros.
                            final int mixCount = readLeftSamples > 0 ? readLeftSamples : readRightSamples;
                            // mix right and left channels
                            for (int i = 0; i < mixCount; i++) {
                                // Little-endian 16-bit decode: the low byte is masked and the high
                                // byte keeps its sign, so bytes 0x34, 0x12 give 4660 and bytes
                                // 0xFF, 0xFF give -1.
                                leftData[i] = (short) ((leftBuffer[i * 2] & 0xFF) | (leftBuffer[i * 2 + 1] << 8));
                                if (i < readRightSamples) {
                                    rightData[i] = (short) ((rightBuffer[i * 2] & 0xFF) | (rightBuffer[i * 2 + 1] << 8));
                                    // Each side's gain is applied before mixing and clamped, so
                                    // 20000 with gain 2 gives 32767.
                                    if (environmentGain != 1f) {
                                        leftData[i] = clampToShort(leftData[i] * environmentGain);
                                    }
                                    if (voiceGain != 1f) {
                                        rightData[i] = clampToShort(rightData[i] * voiceGain);
                                    }
                                    // Adding 32768 moves samples into 0..65535, with silence at
                                    // the midpoint.
                                    int leftSample = leftData[i] + 32768;
                                    int rightSample = rightData[i] + 32768;
                                    int totalSample;
                                    // The product form is used when both samples lie below silence,
                                    // the other form otherwise. Silence on both sides gives
                                    // 2 * 65536 - 32768 - 65536 = 32768, which maps back to 0.
                                    if (leftSample < 32768 && rightSample < 32768) {
                                        // Example: both sides at -16384 give 16384 * 16384 / 32768
                                        // = 8192, which maps back to -24576.
                                        totalSample = leftSample * rightSample / 32768;
                                    } else {
                                        // Example: left at 16384 with the right side silent gives
                                        // 2 * 81920 - 49152 - 65536 = 49152, which maps back to
                                        // 16384, so a silent side leaves the other one unchanged.
                                        totalSample = 2 * (leftSample + rightSample) - (leftSample * rightSample) / 32768 - 65536;
                                    }
                                    // 65536 would map to 32768, one past Short.MAX_VALUE, so it is
                                    // pulled down to 65535.
                                    if (totalSample == 65536) {
                                        totalSample = 65535;
                                    }
                                    final int mixedSample = totalSample - 32768;
                                    if (mixedSample > Short.MAX_VALUE) {
                                        leftData[i] = Short.MAX_VALUE;
                                    } else if (mixedSample >= Short.MIN_VALUE) {
                                        leftData[i] = (short) mixedSample;
                                    } else {
                                        leftData[i] = Short.MIN_VALUE;
                                    }
                                } else if (environmentGain != 1f) {
                                    leftData[i] = clampToShort(leftData[i] * environmentGain);
                                }
                            }
                            // Only the left count is reported, so the later gain loop covers the
                            // left-file samples and a left count of 0 triggers the left rewind.
                            readShortsCount = readLeftSamples;
                        }
                        case PLAY_MODE_FREQUENCY_SWEEP -> {
                            // частота тона растёт с каждым буфером и сбрасывается после 16384
                            double frequency = Math.pow(toneStep * 0.075, 1.45);
                            toneStep++;
                            if (frequency > 16384) {
                                // After the reset this buffer is at 0 Hz, and counting restarts
                                // from step 1.
                                frequency = Math.pow(0 * 0.075, 1.45);
                                toneStep = 1;
                            }
                            // The static field is shared by every instance; this thread's finally
                            // block sets it back to 0.
                            toneFrequency = frequency;
                            leftData = new short[bufferSize / 2];
                            int i = 0;
                            while (i < leftData.length) {
                                // The phase advances by 2π·f / sampleRate per sample, so 1000 Hz
                                // at 48000 Hz adds about 0.131 rad; the amplitude is
                                // Short.MAX_VALUE.
                                final double nextPhase = (float) (Math.PI * 2.0) * toneFrequency / player.getSampleRate() + phase;
                                leftData[i] = (short) (Math.sin(phase) * Short.MAX_VALUE);
                                i++;
                                phase = nextPhase;
                            }
                            readShortsCount = leftData.length;
                        }
                        default -> {
                            // recorder.read returns the number of shorts read or a negative error
                            // code. A negative count skips the gain loop below and triggers the
                            // left rewind when a left stream is set.
                            readShortsCount = recorder.read(leftData = new short[bufferSize / 2], 0, bufferSize / 2);
                        }
                    }

                    // если доступны какие-то аудио фильтры
                    if (equalizer.enabled
                            || bandpass.enabled
                            || noiseSuppressor.enabled) {
                        // The analyzer sees the buffer before the filters (flag false) and after
                        // them (flag true), and only when at least one filter is on. The filter
                        // order is noise suppression, then band-pass, then equalizer.
                        analyzer.process(leftData, leftData.length, false);
                        if (noiseSuppressor.enabled) {
                            // The suppressor is rebuilt when its rate differs from the track's
                            // rate or its size differs from this thread's byte size, so after the
                            // engine reconfigures it is brought in line on the first pass.
                            final int sRate = player.getSampleRate();
                            if (noiseSuppressor.sampleRate != sRate) {
                                noiseSuppressor.sampleRate = sRate;
                                noiseSuppressor.reinitialize(noiseSuppressor.bufferSize, noiseSuppressor.sampleRate, noiseSuppressor.sensitivity);
                            }
                            if (noiseSuppressor.bufferSize != bufferSize) {
                                noiseSuppressor.bufferSize = bufferSize;
                                noiseSuppressor.reinitialize(noiseSuppressor.bufferSize, noiseSuppressor.sampleRate, noiseSuppressor.sensitivity);
                            }
                            noiseSuppressor.process(leftData);
                        }
                        if (bandpass.enabled) {
                            bandpass.process(leftData, leftData.length);
                        }
                        if (equalizer.enabled) {
                            equalizer.process(leftData, leftData.length);
                        }
                        analyzer.process(leftData, leftData.length, true);
                    }

                    // если громкость моно канала или обоих не равна единице
                    if (amplification != 1.0f
                            || leftGain != 1.0f
                            || rightGain != 1.0f) {
                        // Only the first readShortsCount samples are scaled. Even indexes use
                        // leftGain and odd ones rightGain, each multiplied by amplification. With
                        // amplification 2, leftGain 0.5 and rightGain 1, a sample of 1000 gives
                        // 1000 at index 0 and 2000 at index 1.
                        for (int i = 0; i < readShortsCount; i++) {
                            final float gain = i % 2 == 0 ? leftGain : rightGain;
                            leftData[i] = clampToShort(leftData[i] * amplification * gain);
                        }
                    }

                    // громкость буфера в дБ
                    double sum = 0.0;
                    double sumOfSquares = 0.0;
                    // The sums cover the whole buffer, including any zero tail that a short file
                    // read left unfilled.
                    for (short sample : leftData) {
                        long value = sample;
                        sum += value;
                        sumOfSquares += value * value;
                    }
                    double count = leftData.length;
                    // Computes the population variance (sumOfSquares - sum²/n) / n, divides it by
                    // 1.0737418E09 (32768 squared), converts to dB and adds 0.6. A full-scale sine
                    // of amplitude 32767 has a variance near 5.37E08, which gives about -3.0 + 0.6
                    // = -2.4 dB.
                    loudness = Math.log10((sumOfSquares - sum * sum / count) / count / 1.0737418E09F) * 10.0F + 0.6F;
                    // A silent buffer has zero variance, and log10(0) is negative infinity, which
                    // fails this test, so loudnessDb keeps its previous value.
                    if (loudness > -120) {
                        loudnessDb = loudness;
                    }

                    // The whole buffer is written on every pass, whatever count was read, so a
                    // short or failed read plays the zero tail.
                    player.write(leftData, 0, leftData.length);
                    // если воспроизводим файл и данные кончились - перематываем поток
                    final InputStream left = leftInput;
                    if (left != null && readShortsCount <= 0) {
                        left.reset();
                        left.skip(92L);
                    }
                    final InputStream right = rightInput;
                    // readRightSamples stays 0 outside file mode, so a right stream that is set is
                    // rewound on every pass in the other modes.
                    if (right != null && readRightSamples <= 0) {
                        right.reset();
                        right.skip(92L);
                    }
                }
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            } finally {
                toneFrequency = 0.0;
                AudioUtils.releaseRecord(recorder);
                AudioUtils.releaseTrack(player);
            }
        }

        /**
         * Clamps to the short range and truncates toward zero: 40000 gives 32767 and -1.7 gives
         * -1. NaN fails both tests and casts to 0.
         */
        public final short clampToShort(float value) {
            if (value > Short.MAX_VALUE) {
                return Short.MAX_VALUE;
            }
            if (value < Short.MIN_VALUE) {
                return Short.MIN_VALUE;
            }
            return (short) value;
        }
    }

    @NonNull
    public final AudioManager audioManager;
    @NonNull
    public final EqualizerHelper equalizer;
    @NonNull
    public final AnalyzerHelper analyzer;
    @NonNull
    public final BandpassFilterHelper bandpassFilter;
    @NonNull
    public final NoiseSuppressionHelper noiseSuppressor;
    /**
     * Observable setting delegates, addressed through the properties array. The gain observers
     * push changes into the running thread, while the preset, rate, buffer-size and channel-count
     * observers only set reconfigure.
     */
    public final ReadWriteProperty audioAmplificationSetting, inputPresetSetting, bufferSizeSetting, channelCountSetting,
            sampleRateSetting, leftChannelGainSetting, rightChannelGainSetting,
            testEnvironmentAmplificationSetting, testVoiceAmplificationSetting;
    /**
     * Current worker: null before the first activation and after releaseResources. A thread
     * stopped by setActive(false) stays referenced here.
     */
    public PlaybackThread engineThread;
    /**
     * Built in setActive and reused by each new thread until a reconfigure or releaseResources.
     */
    public AudioRecord record;
    public AudioTrack track;
    /**
     * The engine's references to the recording streams; the recording setters replace them, and
     * each new thread receives them.
     */
    public InputStream leftInput, rightInput;
    /**
     * Stored before any setup work, so it reads true even when the activation then throws.
     */
    public boolean active;
    /**
     * Set by the constructor and by the preset, rate, channel and buffer-size observers;
     * setActive(true) clears it and rebuilds the record and track.
     */
    public boolean reconfigure;
    /**
     * Used both as the track buffer size and as the thread's per-pass byte count; recomputed from
     * the burst setting on each rebuild.
     */
    public int bufferSizeBytes;
    /**
     * The mode given to each new thread; normal mode falls to the thread's default microphone
     * branch.
     */
    public PlayMode playMode;

    public AudioEngineImpl(
            @NonNull Context context,
            @NonNull AudioManager audioManager,
            @NonNull EqualizerHelper equalizerHelper,
            @NonNull AnalyzerHelper analyzerHelper,
            @NonNull BandpassFilterHelper bandpassFilterHelper,
            @NonNull NoiseSuppressionHelper noiseSuppressorHelper,
            @NonNull PreferencesHelper preferencesHelper
    ) {
        this.audioManager = audioManager;
        this.equalizer = equalizerHelper;
        this.analyzer = analyzerHelper;
        this.bandpassFilter = bandpassFilterHelper;
        this.noiseSuppressor = noiseSuppressorHelper;
        // True so the first setActive(true) builds the record and track.
        this.reconfigure = true;
        // Each observer starts from the stored preference value, and the engine reads settings
        // back through the matching properties entry.
        Integer inputPreset = preferencesHelper.getAudioRecordSource();
        this.inputPresetSetting = new InputPresetObserver(
                inputPreset,
                inputPreset,
                this);
        Integer sampleRate = preferencesHelper.getSampleRate();
        this.sampleRateSetting = new SampleRateObserver(
                sampleRate,
                sampleRate,
                this);
        Integer bufferSizeInBursts = preferencesHelper.getBufferSize();
        this.bufferSizeSetting = new BufferSizeObserver(
                bufferSizeInBursts,
                bufferSizeInBursts,
                this);
        Integer channelCount = preferencesHelper.getChannelCount();
        this.channelCountSetting = new ChannelCountObserver(
                channelCount,
                channelCount,
                this);
        Float audioAmplification = preferencesHelper.getAudioAmplification();
        this.audioAmplificationSetting = new AudioAmplificationObserver(
                audioAmplification,
                audioAmplification,
                this);
        Float leftChannelGain = preferencesHelper.getLeftChannelGain();
        this.leftChannelGainSetting = new LeftChannelGainObserver(
                leftChannelGain,
                leftChannelGain,
                this);
        Float rightChannelGain = preferencesHelper.getRightChannelGain();
        this.rightChannelGainSetting = new RightChannelGainObserver(
                rightChannelGain,
                rightChannelGain,
                this);
        // Runs after bufferSizeSetting is created, because getBufferSizeInBursts reads it.
        this.bufferSizeBytes = AudioUtils.computeBufferSizeBytes(this.audioManager, getBufferSizeInBursts());
        this.playMode = PlayMode.PLAY_MODE_NORMAL;
        // The two test gains come straight from preferences with a default of 1, which leaves file
        // samples unscaled.
        Float testEnvironmentAmplification = preferencesHelper.preferences.getFloat("KEY_TEST_AUDIO_ENVIRONMENT_AMPLIFICATION", 1.0f);
        this.testEnvironmentAmplificationSetting = new TestEnvironmentAmplificationObserver(
                testEnvironmentAmplification,
                testEnvironmentAmplification,
                this);
        Float testVoiceAmplification = preferencesHelper.preferences.getFloat("KEY_TEST_AUDIO_VOICE_AMPLIFICATION", 1.0f);
        this.testVoiceAmplificationSetting = new TestVoiceAmplificationObserver(
                testVoiceAmplification,
                testVoiceAmplification,
                this);
    }

    /**
     * Setters and getters pick properties entries by index: 0 preset, 1 sample rate, 2 buffer
     * bursts, 3 channel count, 4 amplification, 5 left gain, 6 right gain, 7 environment, 8 voice.
     * The observer's afterChange reacts only when the value differs.
     */
    @Override
    public void setChannelCount(int channelCount) {
        channelCountSetting.setValue(this, properties[3], channelCount);
    }

    @Override
    public void setSampleRate(int sampleRate) {
        sampleRateSetting.setValue(this, properties[1], sampleRate);
    }

    @Override
    public void setInputPreset(int inputPreset) {
        inputPresetSetting.setValue(this, properties[0], inputPreset);
    }

    @Override
    public void setApiType(int apiType) {
        // do nothing
    }

    @Override
    public void setBufferSizeInBursts(int bufferSizeInBursts) {
        bufferSizeSetting.setValue(this, properties[2], bufferSizeInBursts);
    }

    @Override
    public void setAudioAmplification(float amplification) {
        audioAmplificationSetting.setValue(this, properties[4], amplification);
    }

    @Override
    public void setEnvironmentAmplification(float amp) {
        testEnvironmentAmplificationSetting.setValue(this, properties[7], amp);
    }

    @Override
    public void setVoiceAmplification(float amp) {
        testVoiceAmplificationSetting.setValue(this, properties[8], amp);
    }

    /**
     * The mode is stored for future threads and pushed into a running one, which switches source
     * on its next pass.
     */
    @Override
    public void setPlayMode(@NonNull PlayMode mode) {
        this.playMode = mode;
        final PlaybackThread thread = engineThread;
        if (thread != null) {
            thread.playMode = mode;
        }
    }

    @Override
    public PlayMode getPlayMode() {
        return playMode;
    }

    @Override
    public void setLeftChannelGain(float gain) {
        leftChannelGainSetting.setValue(this, properties[5], gain);
    }

    @Override
    public void setRightChannelGain(float gain) {
        rightChannelGainSetting.setValue(this, properties[6], gain);
    }

    /**
     * Opens the file buffered and marks byte 0 with the largest limit, so the thread's reset() can
     * loop back after any amount has been read; null clears the voice input.
     */
    @Override
    public void setVoiceRecording(@Nullable File recording) {
        try {
            final InputStream previous = rightInput;
            final InputStream input = recording == null
                    ? null
                    : new BufferedInputStream(new FileInputStream(recording));
            if (input != null) {
                input.mark(Integer.MAX_VALUE);
            }
            rightInput = input;
            final PlaybackThread thread = engineThread;
            if (thread != null) {
                // Only a running thread needs the skip here, because a thread built later skips 92
                // bytes in its own constructor.
                if (input != null) {
                    input.skip(92L);
                }
                thread.rightInput = input;
            }
            // The old stream is closed only after the thread holds the new one.
            if (previous != null) {
                previous.close();
            }
        } catch (Throwable t) {
            // IO errors, such as a missing file, are rethrown unchecked.
            throw sneakyThrow(t);
        }
    }

    @Override
    @Nullable
    public AudioCalibrationModel calibrate() {
        // do noting (default implementation not uses calibration)
        return null;
    }

    @Override
    public void setEnvironmentRecording(@Nullable File recording) {
        try {
            // Same steps as setVoiceRecording, for the left stream, which sets the file-mode loop
            // length and rewind.
            final InputStream previous = leftInput;
            final InputStream input = recording == null
                    ? null
                    : new BufferedInputStream(new FileInputStream(recording));
            if (input != null) {
                input.mark(Integer.MAX_VALUE);
            }
            leftInput = input;
            final PlaybackThread thread = engineThread;
            if (thread != null) {
                if (input != null) {
                    input.skip(92L);
                }
                thread.leftInput = input;
            }
            if (previous != null) {
                previous.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean create() {
        // do nothing
        return true;
    }

    @Override
    public void delete() {
        // освобождаем ресурсы
        releaseResources();
        // Closes and clears both recording streams once no thread reads them.
        setEnvironmentRecording(null);
        setVoiceRecording(null);
    }

    @Override
    public boolean isAAudioSupported() {
        return false;
    }

    /**
     * Returns negative infinity when there is no thread; otherwise returns the thread's last
     * reading above -120 dB, which a stopped thread still reports.
     */
    @Override
    public double getAudioLoudnessInDb() {
        final PlaybackThread thread = engineThread;
        return thread == null ? Double.NEGATIVE_INFINITY : thread.loudnessDb;
    }

    // конфигурационные параметры
    public static final KProperty[] properties = new KProperty[]{
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "settingInputPreset", "getSettingInputPreset()I", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "settingSampleRate", "getSettingSampleRate()I", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "settingBufferSizeInBursts", "getSettingBufferSizeInBursts()I", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "settingChannelCount", "getSettingChannelCount()I", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "settingAudioAmplification", "getSettingAudioAmplification()F", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "settingLeftChannelGain", "getSettingLeftChannelGain()F", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "settingRightChannelGain", "getSettingRightChannelGain()F", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "testEnvironmentAudioAmplification", "getTestEnvironmentAudioAmplification()F", 0),
            new MutablePropertyReference1Impl(AudioEngineImpl.class, "testVoiceAudioAmplification", "getTestVoiceAudioAmplification()F", 0),
    };

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * For true, rebuilds the record and track if needed, stops any live worker, then starts a new
     * one. For false, only stops the worker and waits up to 250 ms, keeping the record, the track
     * and engineThread.
     */
    @Override
    public void setActive(boolean active) {
        try {
            this.active = active;
            if (active) {
                AudioRecord audioRecord = this.record;
                AudioTrack audioTrack = this.track;

                boolean success = true;
                // A rebuild happens when the flag is set or when either object is missing or not
                // initialized, as after releaseResources sets both to null.
                boolean needsReconfigure = this.reconfigure || audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED || audioTrack == null || audioTrack.getState() != AudioTrack.STATE_INITIALIZED;
                if (needsReconfigure) {
                    this.reconfigure = false;
                    // освобождаем ресурсы прежде чем вызывать getBufferSizeInBursts
                    this.releaseResources();
                    this.bufferSizeBytes = AudioUtils.computeBufferSizeBytes(this.audioManager, this.getBufferSizeInBursts());
                    // The record buffer is the burst count times the platform minimum, so 2 bursts
                    // and a 3840-byte minimum give 7680 bytes; the record is mono when the channel
                    // count is 1 and stereo otherwise.
                    this.record = new AudioRecord(
                            this.getSettingInputPreset(),
                            this.getSampleRate(),
                            this.getChannelCount() == 1 ?
                                    AudioFormat.CHANNEL_IN_MONO :
                                    AudioFormat.CHANNEL_IN_STEREO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            this.getBufferSizeInBursts() * AudioRecord.getMinBufferSize(
                                    this.getSampleRate(),
                                    this.getChannelCount() == 1 ?
                                            AudioFormat.CHANNEL_IN_MONO :
                                            AudioFormat.CHANNEL_IN_STEREO,
                                    AudioFormat.ENCODING_PCM_16BIT));

                    // A failed record does not stop the track from being built; the combined
                    // result is checked after both.
                    success = this.record.getState() == AudioRecord.STATE_INITIALIZED;

                    // API 26 and up use the builder with low-latency mode, and older versions use
                    // the attributes constructor. Both stream 16-bit PCM with bufferSizeBytes in a
                    // newly generated audio session.
                    this.track = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                            new AudioTrack.Builder()
                                    .setAudioFormat(new AudioFormat.Builder()
                                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                            .setSampleRate(this.getSampleRate())
                                            .setChannelMask(this.getChannelCount() == 1 ?
                                                    AudioFormat.CHANNEL_OUT_MONO :
                                                    AudioFormat.CHANNEL_OUT_STEREO).build())
                                    .setAudioAttributes(new AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                            .setUsage(AudioAttributes.USAGE_MEDIA)
                                            .build())
                                    .setTransferMode(AudioTrack.MODE_STREAM)
                                    .setSessionId(AudioManager.AUDIO_SESSION_ID_GENERATE)
                                    .setBufferSizeInBytes(this.bufferSizeBytes)
                                    .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                                    .build() :
                            new AudioTrack(
                                    new AudioAttributes.Builder()
                                            .setUsage(AudioAttributes.USAGE_MEDIA)
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                            .build(),
                                    new AudioFormat.Builder()
                                            .setSampleRate(this.getSampleRate())
                                            .setChannelMask(this.getChannelCount() == 1 ?
                                                    AudioFormat.CHANNEL_OUT_MONO :
                                                    AudioFormat.CHANNEL_OUT_STEREO)
                                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                            .build(),
                                    this.bufferSizeBytes,
                                    AudioTrack.MODE_STREAM,
                                    AudioManager.AUDIO_SESSION_ID_GENERATE);
                    success = success && this.track.getState() == AudioTrack.STATE_INITIALIZED;
                }
                if (!success) {
                    // When this throws, active is already true and the half-built objects stay in
                    // their fields until the next rebuild.
                    throw new IllegalStateException("Could not create AudioTrack and AudioRecord");
                }

                // проверяем что поток запущен
                if (this.engineThread != null
                        && this.engineThread.isAlive()) {
                    final PlaybackThread previous = this.engineThread;
                    if (previous != null && previous.running) {
                        previous.running = false;
                    }
                    if (previous != null) {
                        previous.join(250);
                    }
                }
                // Read again after a possible rebuild so the new thread gets the current objects.
                audioRecord = this.record;
                audioTrack = this.track;
                if (audioRecord == null || audioTrack == null) {
                    throw new IllegalStateException("AudioRecord or AudioTrack is null: " + "Record = " + (audioRecord == null) + "; Track = " + (audioTrack == null) + '}');
                }
                // The new thread copies the current gains, inputs and mode. Later changes reach it
                // through the observers and the recording setters.
                this.engineThread = new PlaybackThread(
                        audioRecord,
                        audioTrack,
                        this.bufferSizeBytes,
                        this.equalizer,
                        this.bandpassFilter,
                        this.noiseSuppressor,
                        this.analyzer,
                        this.leftInput,
                        this.rightInput,
                        playMode,
                        this.getSettingAudioAmplification(),
                        this.getTestEnvironmentAudioAmplification(),
                        this.getTestVoiceAudioAmplification(),
                        this.getSettingLeftChannelGain(),
                        this.getSettingRightChannelGain());
            } else {
                // освобождаем ресурсы
                final PlaybackThread previous = this.engineThread;
                if (previous != null) {
                    previous.running = false;
                }
                if (previous != null) {
                    previous.join(250);
                }
            }
        } catch (Throwable t) {
            // Checked exceptions, such as InterruptedException from join, leave through
            // sneakyThrow without being wrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns -1 below API 24, when there is no track, or when the query throws.
     */
    @Override
    public int getUnderrunCount() {
        //noinspection ConstantConditions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return this.track != null ? this.track.getUnderrunCount() : -1;
            } catch (Exception ignore) {
                return -1;
            }
        }
        // else not supported
        return -1;
    }

    /**
     * @return количество буферов к отправке
     */
    public final int getBufferSizeInBursts() {
        // The delegate returns an Object, so each getter here casts it to Number and unboxes it to
        // int or float.
        return ((Number) this.bufferSizeSetting.getValue(this, properties[2])).intValue();
    }

    public final int getChannelCount() {
        return ((Number) this.channelCountSetting.getValue(this, properties[3])).intValue();
    }

    public final int getSampleRate() {
        return ((Number) this.sampleRateSetting.getValue(this, properties[1])).intValue();
    }

    private float getSettingAudioAmplification() {
        return ((Number) this.audioAmplificationSetting.getValue(this, properties[4])).floatValue();
    }

    private float getSettingLeftChannelGain() {
        return ((Number) this.leftChannelGainSetting.getValue(this, properties[5])).floatValue();
    }

    private float getSettingRightChannelGain() {
        return ((Number) this.rightChannelGainSetting.getValue(this, properties[6])).floatValue();
    }

    private float getTestEnvironmentAudioAmplification() {
        return ((Number) this.testEnvironmentAmplificationSetting.getValue(this, properties[7])).floatValue();
    }

    private float getTestVoiceAudioAmplification() {
        return ((Number) this.testVoiceAmplificationSetting.getValue(this, properties[8])).floatValue();
    }

    private int getSettingInputPreset() {
        return ((Number) this.inputPresetSetting.getValue(this, properties[0])).intValue();
    }

    /**
     * A blocking teardown: join() waits with no time limit for the worker to end, then both audio
     * objects are released and all three fields are set to null, which forces the next
     * setActive(true) to rebuild. It must not run on the worker thread, which would wait on
     * itself.
     */
    public final void releaseResources() {
        try {
            // останавливаем поток
            final PlaybackThread thread = this.engineThread;
            if (thread != null) {
                thread.running = false;
                thread.join();
            }
            this.engineThread = null;
            final AudioRecord currentRecord = this.record;
            if (currentRecord != null) {
                currentRecord.release();
            }
            this.record = null;
            final AudioTrack currentTrack = track;
            if (currentTrack != null) {
                currentTrack.release();
            }
            track = null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // пробрасывает проверяемые исключения без объявления в сигнатуре
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any Throwable passes through. The RuntimeException
        // return type lets callers write throw sneakyThrow(t) as the last statement of a catch.
        throw (T) thrown;
    }
}
