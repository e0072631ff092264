/*
 * Gives typed access to the app's default SharedPreferences. Object values are stored as JSON
 * strings through MoshiHelper's adapters and parsed again on every read. Primitive settings return
 * hard-coded defaults when their key is absent. Writes use apply, which updates the in-memory
 * values at once and persists them in the background. ConsentManager uses this instance's
 * preferences and moshiHelper fields to write consent directly.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;

import com.brasadex.hearing.R;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.data.model.remote.recordings.RecordingModel;

import app.data.json.adapter.MoshiHelper;
import app.hearing.model.consent.ConsentModel;
import app.hearing.model.equalizer.EqualizerProfileModel;
import app.hearing.model.test.HearingTestResult;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class PreferencesHelper {

	/**
	 * Used to look up the preferences file and to resolve the default profile's name string.
	 */
	public final Context context;

	public final MoshiHelper moshiHelper;

	/**
	 * The default preferences file for the context, which ConsentManager also writes to.
	 */
	public final SharedPreferences preferences;

	/**
	 * Returns null when no consent is stored; a malformed stored string makes fromJson throw.
	 */
	public final ConsentModel getConsent() throws IOException {
		String serialized = preferences.getString("KEY_CONSENT_MODEL", null);
		return serialized != null ? moshiHelper.consentAdapter.fromJson(serialized) : null;
	}

	public final EqualizerModel getEqualizerModel() throws IOException {
		String serialized = preferences.getString("KEY_EQUALIZER_MODEL1", null);
		return serialized != null ? moshiHelper.equalizerModelAdapter.fromJson(serialized) : null;
	}

	public final void setEqualizerModel(EqualizerModel value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("KEY_EQUALIZER_MODEL1", moshiHelper.equalizerModelAdapter.toJson(value));
		editor.apply();
	}

	/**
	 * Falls back to Kotlin's shared EmptyList when nothing is stored or the JSON parses to null.
	 * That list is read-only, so callers must copy it before adding to it.
	 */
	public final List<HearingTestResult> getHearingTestHistory() throws IOException {
		String serialized = preferences.getString("KEY_HEARING_TEST_HISTORY1", null);

		if (serialized != null) {
			List<HearingTestResult> deserialized = moshiHelper.hearingTestHistoryAdapter.fromJson(serialized);

			if (deserialized != null) {
				return deserialized;
			}
		}

		return EmptyList.INSTANCE;
	}

	/**
	 * Overwrites the whole history, so appending means reading, copying, adding and then writing
	 * the full list back.
	 */
	public final void setHearingTestHistory(List<HearingTestResult> value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("KEY_HEARING_TEST_HISTORY1", moshiHelper.hearingTestHistoryAdapter.toJson(value));
		editor.apply();
	}

	/**
	 * The environment and voice recordings share one adapter but use separate keys.
	 */
	public final void setRecordingEnvironment(RecordingModel value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("KEY_RECORDING_ENVIRONMENT", moshiHelper.recordingAdapter.toJson(value));
		editor.apply();
	}

	public final void setRecordingVoice(RecordingModel value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("KEY_RECORDING_VOICE", moshiHelper.recordingAdapter.toJson(value));
		editor.apply();
	}

	public final RecordingModel getRecordingEnvironment() throws IOException {
		// Returns null when nothing, or a JSON null, is stored.
		String serialized = preferences.getString("KEY_RECORDING_ENVIRONMENT", null);
		return serialized != null ? moshiHelper.recordingAdapter.fromJson(serialized) : null;
	}

	public final RecordingModel getRecordingVoice() throws IOException {
		String serialized = preferences.getString("KEY_RECORDING_VOICE", null);
		return serialized != null ? moshiHelper.recordingAdapter.fromJson(serialized) : null;
	}

	/**
	 * Returns the stored profiles or, failing that, one default profile built fresh on each call.
	 * The default is not saved, so a later setEqualizerProfiles is what first persists anything.
	 */
	public final List<EqualizerProfileModel> getEqualizerProfiles() throws IOException {
		String serialized = preferences.getString("KEY_EQUALIZER_PROFILES", null);

		if (serialized != null) {
			List<EqualizerProfileModel> deserialized = moshiHelper.equalizerProfilesAdapter.fromJson(serialized);

			if (deserialized != null) {
				return deserialized;
			}
		}

		// Ten bands, each roughly double the previous frequency, from 31 to 16000. The gains rise
		// from -4.0 to 12.0 at 250 and 500, then fall to -15.0 at 16000.
		List bands = CollectionsKt.listOf(new BandModel[]{
			new BandModel(31, -4.0),
			new BandModel(62, 2.0),
			new BandModel(125, 8.0),
			new BandModel(250, 12.0),
			new BandModel(500, 12.0),
			new BandModel(1000, 7.5),
			new BandModel(2000, -2.5),
			new BandModel(4000, -9.5),
			new BandModel(8000, -12.0),
			new BandModel(16000, -15.0),
		});

		// Holds the same values as bands but as a separate list instance.
		List secondBands = CollectionsKt.listOf(new BandModel[]{
			new BandModel(31, -4.0),
			new BandModel(62, 2.0),
			new BandModel(125, 8.0),
			new BandModel(250, 12.0),
			new BandModel(500, 12.0),
			new BandModel(1000, 7.5),
			new BandModel(2000, -2.5),
			new BandModel(4000, -9.5),
			new BandModel(8000, -12.0),
			new BandModel(16000, -15.0),
		});

		// All the band gains, from -15.0 to 12.0, fall within the two float arguments -15 and 15.
		EqualizerModel model = new EqualizerModel(
			bands,
			secondBands,
			-15f,
			15f
		);

		// The name is resolved from the string resource at call time, so it follows the current
		// locale.
		return CollectionsKt.listOf(
			new EqualizerProfileModel(
				model,
				context.getString(R.string.recommended)
			)
		);
	}

	public final void setEqualizerProfiles(List<EqualizerProfileModel> value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("KEY_EQUALIZER_PROFILES", moshiHelper.equalizerProfilesAdapter.toJson(value));
		editor.apply();
	}

	public final boolean isSetupCompleted() {
		return preferences.getBoolean("KEY_SETUP_COMPLETED", false);
	}

	public final boolean isEqualizerEnabled() {
		return preferences.getBoolean("KEY_EQUALIZER_ENABLED", false);
	}

	public final int getApiType() {
		return preferences.getInt("KEY_API_TYPE", 2);
	}

	public final int getChannelCount() {
		return preferences.getInt("KEY_CHANNEL_COUNT", 2);
	}

	public final int getSampleRate() {
		// Defaults to 48000 when no sample rate is stored.
		return preferences.getInt("KEY_SAMPLE_RATE", 48000);
	}

	public final int getAudioRecordSource() {
		// Defaults to the platform's VOICE_RECOGNITION audio source constant.
		return preferences.getInt("KEY_AUDIO_RECORD_SOURCE", MediaRecorder.AudioSource.VOICE_RECOGNITION);
	}

	public final int getBufferSize() {
		return preferences.getInt("KEY_BUFFER_SIZE", 2);
	}

	public final float getAudioAmplification() {
		// The amplification and the two channel gains all default to 1.0F when unset.
		return preferences.getFloat("KEY_AUDIO_AMPLIFICATION", 1.0F);
	}

	public final float getLeftChannelGain() {
		return preferences.getFloat("KEY_LEFT_CHANNEL_GAIN", 1.0F);
	}

	public final float getRightChannelGain() {
		return preferences.getFloat("KEY_RIGHT_CHANNEL_GAIN", 1.0F);
	}

	public final boolean isBufferAutoAdjust() {
		// Defaults to true, unlike the other boolean flags here, which default to false.
		return preferences.getBoolean("KEY_BUFFER_AUTO_ADJUST", true);
	}

	public final void setBufferAutoAdjust(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("KEY_BUFFER_AUTO_ADJUST", value);
		editor.apply();
	}

	public final void setEqualizerDisplayMode(int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("KEY_EQUALIZER_DISPLAY_MODE", value);
		editor.apply();
	}

	public final boolean isPermissionsCompleted() {
		return preferences.getBoolean("KEY_PERMISSIONS_COMPLETED", false);
	}

	public final void setPermissionsCompleted(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("KEY_PERMISSIONS_COMPLETED", value);
		editor.apply();
	}

	/**
	 * Reads any string key, including those used above, and returns null when the key is absent.
	 */
	public final String getString(String key) {
		return preferences.getString(key, null);
	}

	/**
	 * Passing a null value to putString removes the key, so a later getString returns null.
	 */
	public final void setString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public final void setHeadsetName(String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("KEY_HEADSET_NAME", value);
		editor.apply();
	}

	public final boolean getPreferBluetoothHeadsetMic() {
		return preferences.getBoolean("KEY_PREFER_BLUETOOTH_HEADSET_MIC", false);
	}

	public final void setPreferBluetoothHeadsetMic(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("KEY_PREFER_BLUETOOTH_HEADSET_MIC", value);
		editor.apply();
	}

	public final int getBandpassFilterFrequencyMin() {
		// The default range runs from 128 to 2048, a factor of 16, which is four octaves.
		return preferences.getInt("KEY_BANDPASS_FILTER_FREQUENCY_MIN1", 128);
	}

	public final int getBandpassFilterFrequencyMax() {
		return preferences.getInt("KEY_BANDPASS_FILTER_FREQUENCY_MAX1", 2048);
	}

	/**
	 * Stored with putLong, so this key must be read as a long; reading it with getInt would throw
	 * ClassCastException.
	 */
	public final void setTimeoutAppUpdateReminder(long value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("KEY_TIMEOUT_APP_UPDATE_REMINDER", value);
		editor.apply();
	}

	public final boolean isStorageRequested() {
		return preferences.getBoolean("KEY_STORAGE_REQUESTED", false);
	}

	public final void setStorageRequested(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("KEY_STORAGE_REQUESTED", value);
		editor.apply();
	}

	/**
	 * Construction reads the default preferences at once and may queue one write, so it needs a
	 * usable context.
	 */
	public PreferencesHelper(Context context, MoshiHelper moshiHelper) {
		this.context = context;
		this.moshiHelper = moshiHelper;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// The UUID is written only when the key is missing, so it stays the same across launches
		// until the preferences are cleared.
		if (!preferences.contains("KEY_GENERATED_UUID")) {
			String uuid = UUID.randomUUID().toString();

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("KEY_GENERATED_UUID", uuid);
			editor.apply();
		}
	}

}
