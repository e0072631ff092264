/*
 * Holds mutable app settings: mostly string audio options, two boolean switches and a nullable
 * headset.
 */
package com.brasadex.hearing.data.model.remote.preferences

import androidx.annotation.Keep

@Keep
data class SettingsPreferencesModel(
    var apiType: String,
    var bufferSize: String,
    var channelCount: String,
    var crashReporting: Boolean,
    var inputPreset: String,
    var sampleRate: String,
    var showRelevantAds: Boolean,
    var headset: String?
)
