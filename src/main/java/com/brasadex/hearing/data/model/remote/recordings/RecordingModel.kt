/*
 * Describes one recording read by Moshi, with JSON key fileName mapped to name, and recomputes its
 * display name, URL and empty flag on each access.
 */
package com.brasadex.hearing.data.model.remote.recordings

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RecordingModel(
    val id: Int,
    @Json(name = "fileName") val name: String
) {

    // File name without its extension
    val readableName: String
        get() {
            // The first dot wins, so "a.b.wav" gives "a"; a leading dot keeps the whole name.
            val dotIndex: Int = name.indexOf('.')
            return if (dotIndex > 0) {
                name.substring(0, dotIndex)
            } else {
                name
            }
        }

    val url: String
        get() {
            // The base URL needs a trailing slash because the path is appended directly.
            return "${System.getProperty("backend.files.url", "https://files.example/")}api/files/$name"
        }

    val isEmpty: Boolean
        get() {
            // A negative id marks an empty entry.
            return id < 0
        }

}
