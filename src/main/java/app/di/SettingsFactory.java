package app.di;

import app.audio.AudioServiceConnection;

/**
 * AudioServiceConnection takes no collaborators, so both arguments are ignored.
 */
public final class SettingsFactory extends c0.s.c.i implements c0.s.b.p {

    public static final SettingsFactory INSTANCE = new SettingsFactory();

    public SettingsFactory() {
        super(2);
    }

    @Override
    public AudioServiceConnection f(Object receiver, Object parameters) {
        return new AudioServiceConnection();
    }
}
