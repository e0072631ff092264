/*
 * Holds the left and right equalizer band lists with shared level bounds, and hands back one
 * side's list on request.
 */
package com.brasadex.hearing.data.model.local.equalizer

import androidx.annotation.Keep
import com.brasadex.hearing.data.model.local.audio.AudioSide

@Keep
data class EqualizerModel(
    val bandsLeft: List<BandModel>, val bandsRight: List<BandModel>,
    val minLevel: Float, val maxLevel: Float
) {

    fun getBandsBySide(side: AudioSide): List<BandModel> {
        // The when has no else branch, so every AudioSide value needs its own branch here.
        return when (side) {
            AudioSide.LEFT -> bandsLeft
            AudioSide.RIGHT -> bandsRight
        }
    }
}
