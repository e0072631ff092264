package app.di

import android.content.Context
import android.media.AudioManager

object AudioManagerProvider : kotlin.jvm.functions.Function2<f0.b.b.n.a, f0.b.b.k.a, android.media.AudioManager> {
    override fun invoke(scope: f0.b.b.n.a, parameters: f0.b.b.k.a): android.media.AudioManager {
        // Parameters are ignored. The manager comes from the scope's Context system service.
        return (scope.a(Context::class, null, null) as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
}
