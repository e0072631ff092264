package app.audio

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.brasadex.hearing.data.local.services.AudioService

class AudioServiceConnection : ServiceConnection {

    var binder: AudioService.LocalBinder? = null
    /**
     * Listeners added after connecting are not notified of that connection.
     */
    val listeners = mutableListOf<ActionListener>()

    // Keeps the binder and tells every listener that the service is bound
    override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
        // Throws if service is null or is not a LocalBinder.
        binder = service as AudioService.LocalBinder
        listeners.forEach { it.onAction() }
    }

    /**
     * Null until the first connection.
     */
    val service: AudioService? get() = binder?.getService()
    override fun onServiceDisconnected(className: ComponentName?) = Unit
}
