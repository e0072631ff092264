package app.audio.engine;

/**
 * Mode reported by AudioEngine.getPlayMode and chosen with setPlayMode.
 */
public enum PlayMode {
    PLAY_MODE_NORMAL,
    PLAY_MODE_ENVIRONMENTAL_TEST,
    PLAY_MODE_FREQUENCY_SWEEP
}
