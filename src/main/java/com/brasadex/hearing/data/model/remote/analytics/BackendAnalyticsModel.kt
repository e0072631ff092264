/*
 * Wraps a batch of analytics events as a single events list.
 */
package com.brasadex.hearing.data.model.remote.analytics

import androidx.annotation.Keep

@Keep
data class BackendAnalyticsModel(
    val events: List<AnalyticsEventModel>
)
