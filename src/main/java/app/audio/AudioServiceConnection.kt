package app.audio

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.brasadex.hearing.data.local.services.AudioService

class AudioServiceConnection : ServiceConnection {

    private var binder: AudioService.AudioBinder? = null
    /**
     * Listeners added after connecting are not notified of that connection.
     */
    val listeners = mutableListOf<ActionListener>()

    // Keeps the binder and tells every listener that the service is bound
    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        // Throws if service is null or is not an AudioBinder.
        binder = service as AudioService.AudioBinder
        listeners.forEach { it.onAction() }
    }

    /**
     * Null until the first connection.
     */
    fun getService(): AudioService? = binder?.getService()
    override fun onServiceDisconnected(arg0: ComponentName?) = Unit
}
