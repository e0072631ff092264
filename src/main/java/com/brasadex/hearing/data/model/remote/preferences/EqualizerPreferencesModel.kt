/*
 * Holds equalizer state as an on/off flag plus ten band gains, each under a JSON key such as
 * frequency_31. Callers read or write a band by its frequency in hertz through the two lookup
 * methods, which map each number to its field. The fields are mutable, so one instance is changed
 * in place. Bands missing from the JSON default to 0.0.
 */
package com.brasadex.hearing.data.model.remote.preferences

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Keep stops code shrinking from removing this class or its members.
 */
@Keep
data class EqualizerPreferencesModel(var enabled: Boolean,
                                     @Json(name = "frequency_31")
                                     var frequency31: Double = 0.0,
                                     @Json(name = "frequency_62")
                                     var frequency62: Double = 0.0,
                                     @Json(name = "frequency_125")
                                     var frequency125: Double = 0.0,
                                     @Json(name = "frequency_250")
                                     var frequency250: Double = 0.0,
                                     @Json(name = "frequency_500")
                                     var frequency500: Double = 0.0,
                                     @Json(name = "frequency_1000")
                                     var frequency1000: Double = 0.0,
                                     @Json(name = "frequency_2000")
                                     var frequency2000: Double = 0.0,
                                     @Json(name = "frequency_4000")
                                     var frequency4000: Double = 0.0,
                                     @Json(name = "frequency_8000")
                                     var frequency8000: Double = 0.0,
                                     @Json(name = "frequency_16000")
                                     var frequency16000: Double = 0.0
) {
    /**
     * Only the ten exact band frequencies match: 1000 returns frequency1000, but a near value such
     * as 100 throws IllegalStateException instead of picking the closest band.
     */
    fun getFrequencyLevel(frequency: Int): Double = when (frequency) {
        31 -> frequency31
        62 -> frequency62
        125 -> frequency125
        250 -> frequency250
        500 -> frequency500
        1000 -> frequency1000
        2000 -> frequency2000
        4000 -> frequency4000
        8000 -> frequency8000
        16000 -> frequency16000
        else -> throw IllegalStateException()
    }


    /**
     * Writes level into the band whose frequency matches exactly, changing this instance in place;
     * an unlisted frequency throws and leaves every band unchanged.
     */
    fun setFrequencyLevel(frequency: Int, level: Double) {
        when (frequency) {
            31 -> frequency31 = level
            62 -> frequency62 = level
            125 -> frequency125 = level
            250 -> frequency250 = level
            500 -> frequency500 = level
            1000 -> frequency1000 = level
            2000 -> frequency2000 = level
            4000 -> frequency4000 = level
            8000 -> frequency8000 = level
            16000 -> frequency16000 = level
            else -> throw IllegalStateException()
        }
    }
}
