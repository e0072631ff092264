/*
 * Groups recordings parsed from JSON into two lists, read from the ENVIRONMENT and VOICE keys.
 */
package com.brasadex.hearing.data.model.remote.recordings

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RecordingsListModel(
    @Json(name = "ENVIRONMENT") val environment: List<RecordingModel>,
    @Json(name = "VOICE") val voice: List<RecordingModel>
)
