/*
 * Groups the equalizer, settings and volume preferences sent as one backend object.
 */
package com.brasadex.hearing.data.model.remote.preferences

import androidx.annotation.Keep

@Keep
data class BackendPreferencesModel(val equalizer: EqualizerPreferencesModel, val preferences: SettingsPreferencesModel, val volume: VolumePreferencesModel)
