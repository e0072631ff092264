/*
 * Analytics payload recording whether the UI is in listening or conversation mode.
 */
package com.brasadex.hearing.data.model.remote.analytics

import androidx.annotation.Keep

@Keep
data class UiModeData(
    val mode: Mode
) : AnalyticsEventData() {

    @Keep
    enum class Mode {
        LISTENING,
        CONVERSATION
    }
}
