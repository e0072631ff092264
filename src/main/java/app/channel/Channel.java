/*
 * Names the two channels, ENVIRONMENT and VOICE, that other code selects between.
 */
package app.channel;

public enum Channel {
    ENVIRONMENT,
    VOICE
}
