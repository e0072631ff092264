/*
 * Analytics payload naming which of six screens was opened; @Keep stops shrinking from renaming
 * the enum.
 */
package com.brasadex.hearing.data.model.remote.analytics

import androidx.annotation.Keep

@Keep
data class OpenScreenData(
    val screen: Screen
) : AnalyticsEventData() {

    @Keep
    enum class Screen {
        ONBOARDING,
        SETUP,
        MAIN,
        VOLUME_CONTROLS,
        EQUALIZER,
        SETTINGS
    }
}
