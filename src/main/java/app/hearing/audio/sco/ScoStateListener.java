package app.hearing.audio.sco;

/**
 * Told each time the Bluetooth SCO audio link comes up or goes down.
 */
public interface ScoStateListener {
    void onBluetoothScoActiveStateChanged(boolean active);
}
