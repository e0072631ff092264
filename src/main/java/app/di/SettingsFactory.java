/*
 * Builds AudioServiceConnection with no dependencies, ignoring both scope and parameters. As a
 * single in Definitions, one instance is shared.
 */
package app.di;

import app.audio.AudioServiceConnection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingsFactory extends Lambda<Object> implements Function2<Object, Object, Object> {

    public static final SettingsFactory INSTANCE = new SettingsFactory();

    public SettingsFactory() {
        super(2);
    }

    @Override
    public AudioServiceConnection invoke(Object receiver, Object parameters) {
        return new AudioServiceConnection();
    }
}
