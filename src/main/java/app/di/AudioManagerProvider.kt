/*
 * Koin definition function that resolves a Context from the scope and returns its audio system
 * service as AudioManager, ignoring parameters.
 */
package app.di

import android.content.Context
import android.media.AudioManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AudioManagerProvider : Function2<Scope, DefinitionParameters, AudioManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioManager {
        return scope.get(Context::class, null, null).getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
}
