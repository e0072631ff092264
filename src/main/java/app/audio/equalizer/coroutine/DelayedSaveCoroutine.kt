package app.audio.equalizer.coroutine

import com.brasadex.hearing.data.local.audio.equalizer.EqualizerHelper
import kotlinx.coroutines.delay

/**
 * A coroutine, which delays for 1 second and then saves [EqualizerHelper.equalizerModel]
 * through [EqualizerHelper.preferencesHelper].
 */
class DelayedSaveCoroutine(private val equalizerHelper: EqualizerHelper) {
    /**
     * Creates a new instance for the same [EqualizerHelper].
     */
    fun create(): DelayedSaveCoroutine =
        DelayedSaveCoroutine(equalizerHelper)

    /**
     * Waits for 1 second and then saves the equalizer model.
     */
    suspend operator fun invoke() {
        // The model is read only after the delay, so changes made while waiting are included in
        // what gets saved.
        delay(1000L)
        equalizerHelper.preferencesHelper.equalizerModel = equalizerHelper.equalizerModel
    }
}
