package app.hearing.audio.sco

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * Follows the Bluetooth SCO audio link, which carries a Bluetooth headset's microphone, and
 * opens or closes it for the audio service while playback runs with that microphone preferred.
 */
class ScoStateMonitor(
    private val context: Context,
    private val audioManager: AudioManager,
) {
    val listeners = mutableListOf<ScoStateListener>()

    var isScoOn = false
        private set

    // Set while this monitor holds the link open, so stop() leaves other apps' links alone.
    private var started = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val active = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR) ==
                AudioManager.SCO_AUDIO_STATE_CONNECTED
            if (active != isScoOn) {
                isScoOn = active
                listeners.forEach { it.onBluetoothScoActiveStateChanged(active) }
            }
        }
    }

    init {
        context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
    }

    fun start() {
        if (started) return
        started = true
        audioManager.startBluetoothSco()
        audioManager.isBluetoothScoOn = true
    }

    fun stop() {
        if (!started) return
        started = false
        audioManager.isBluetoothScoOn = false
        audioManager.stopBluetoothSco()
    }
}
