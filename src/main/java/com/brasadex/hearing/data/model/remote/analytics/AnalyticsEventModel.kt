/*
 * An analytics event with a type, an optional payload and its creation time in epoch milliseconds.
 */
package com.brasadex.hearing.data.model.remote.analytics

import androidx.annotation.Keep

@Keep
data class AnalyticsEventModel(
    val type: AnalyticsEventType,
    var data: AnalyticsEventData? = null,
    val date: Long = System.currentTimeMillis()
)
