package app.ui.main

import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class PlotAudioMagnitudes(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only 44100 and 48000 Hz have frequency tables. Any other sample rate throws.
        val frequencies = when (viewModel.service.audioEngine.sampleRate) {
            44100 -> MainViewModel.logFrequencies44100
            48000 -> MainViewModel.logFrequencies48000
            else -> throw IllegalStateException()
        }

        // Bins 1 to 511 are plotted and bin 0 is skipped, so entry i - 1 holds bin i.
        val arrayBefore: ArrayList<Entry> = ArrayList(511)
        val arrayAfter: ArrayList<Entry> = ArrayList(511)

        for (i in 1 until 512) {
            arrayBefore.add(Entry(
                frequencies[i], 0f
            ))
            arrayAfter.add(Entry(
                frequencies[i], 0f
            ))
        }

        if (!scope.isActive) return

        // About 24 updates per second
        delay(41)

        while (true) {
            val audioMagnitudes = viewModel.analyzerHelper.getAudioMagnitudes()
            for (i in 1 until 512) {
                arrayBefore[i - 1].y = audioMagnitudes[i].toFloat()
                // The second half of audioMagnitudes, indices 512 to 1023, holds the after series
                // at the same bin offsets.
                arrayAfter[i - 1].y = audioMagnitudes[i + 512].toFloat()
            }

            // Assigned on the main thread. The two lists are reused and mutated every frame, so the
            // chart gets copies that this loop no longer changes while it draws them.
            withContext(Dispatchers.Main) {
                viewModel.bands.value = arrayBefore.map { Entry(it.x, it.y) } to arrayAfter.map { Entry(it.x, it.y) }
            }

            if (!scope.isActive) return

            // 41 ms between frames gives about 24 updates per second.
            delay(41)
        }
    }
}
