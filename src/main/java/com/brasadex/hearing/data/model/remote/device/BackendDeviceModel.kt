/*
 * Holds one device record read from JSON, with nullable trial-end and premium-token fields.
 */
package com.brasadex.hearing.data.model.remote.device

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class BackendDeviceModel(
    val changed: String,
    val created: String,
    val deviceId: String,
    val finishTrial: String?,
    @Json(name = "uuid")
    val id: String,
    val model: String,
    val premiumToken: String?,
)
