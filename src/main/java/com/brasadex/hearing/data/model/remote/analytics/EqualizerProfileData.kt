/*
 * Analytics payload carrying the name of an equalizer profile.
 */
package com.brasadex.hearing.data.model.remote.analytics

import androidx.annotation.Keep

@Keep
data class EqualizerProfileData(
    val name: String
) : AnalyticsEventData()
