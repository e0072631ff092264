package com.brasadex.hearing.data.model.local.equalizer

import androidx.annotation.Keep

/**
 * Only construction and copy() clamp level to -15..15; later assignments to level are stored as
 * given.
 */
@Keep
data class BandModel(
    val frequency: Int,
    var level: Double
) {

    init {
        // Clamp the initial level to the supported range
        if (level > 15)
            level = 15.0
        else if (level < -15)
            level = -15.0
    }
}
