/*
 * Watches the active audio engine's underrun counter once a second while the scope is active, and
 * doubles the buffer size in bursts when underruns keep rising. Its state lives in two locals: the
 * last sampled count and the run of consecutive bad intervals.
 */
package app.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class BufferAutoAdjust(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var currentUnderrunCount = 0
        var badIntervalsCount = 0

        while (scope.isActive) {
            val underrunCount = viewModel.service.audioEngine.engines[
                    viewModel.service.audioEngine.activeIndex
            ].underrunCount

            if (underrunCount > 0) {
                val burstSize = viewModel.service.audioEngine.bufferSizeInBursts

                // Double the buffer when underruns keep growing over several intervals
                if (burstSize < 16) {
                    if (underrunCount - currentUnderrunCount > UNDERRUN_THRESHOLD) {
                        badIntervalsCount += 1

                        // This takes five consecutive intervals, each with more than 25 new
                        // underruns. For example, 4 bursts become 8, and then the run starts over.
                        if (badIntervalsCount > BAD_INTERVALS_THRESHOLD) {
                            viewModel.service.setBufferSizeInBursts(burstSize * 2)

                            badIntervalsCount = 0
                        }
                    } else {
                        badIntervalsCount = 0
                    }
                }
            } else {
                badIntervalsCount = 0
            }

            delay(1000)

            // The count is stored after the delay, so the next pass compares against the count
            // read before it.
            currentUnderrunCount = underrunCount
        }
    }

    companion object {
        private const val UNDERRUN_THRESHOLD = 25
        private const val BAD_INTERVALS_THRESHOLD = 4
    }
}
