/*
 * Holds mutable volume values: float amplification plus integer left, right and system levels.
 */
package com.brasadex.hearing.data.model.remote.preferences

import androidx.annotation.Keep

@Keep
data class VolumePreferencesModel(
    var amplification: Float,
    var leftChannelGain: Int,
    var rightChannelGain: Int,
    var systemVolume: Int
)
