/*
 * Builds one Moshi instance and, from it, the JSON adapters the app uses for each stored or
 * transferred model and list type. PreferencesHelper and ConsentManager read and write stored
 * values through several of these adapters. All the adapters are final and are created once in the
 * constructor, so one MoshiHelper can be shared.
 */
package app.data.json.adapter;

import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;
import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventModel;
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel;
import com.brasadex.hearing.data.model.remote.error.ErrorResponse;
import com.brasadex.hearing.data.model.remote.recordings.RecordingModel;
import com.brasadex.hearing.data.model.remote.recordings.RecordingsListModel;

import app.hearing.model.consent.ConsentModel;
import app.hearing.model.equalizer.EqualizerProfileModel;
import app.hearing.model.test.HearingTestResult;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.List;

public final class MoshiHelper {

	public final JsonAdapter<ErrorResponse> errorResponseAdapter;

	public final JsonAdapter<EqualizerModel> equalizerModelAdapter;
	public final JsonAdapter<List<EqualizerProfileModel>> equalizerProfilesAdapter;
	public final JsonAdapter<List<HearingTestResult>> hearingTestHistoryAdapter;
	public final JsonAdapter<ConsentModel> consentAdapter;
	public final JsonAdapter<BackendDeviceModel> backendDeviceAdapter;
	public final JsonAdapter<List<AnalyticsEventModel>> analyticsEventsAdapter;
	public final JsonAdapter<RecordingsListModel> recordingsListAdapter;
	public final JsonAdapter<RecordingModel> recordingAdapter;

	/**
	 * Kept so that adapters for other types can be built from the same configuration.
	 */
	public final Moshi moshi;

	public MoshiHelper() {
		// Moshi asks the added factories in the order they were added, before its built-in ones.
		// The two custom factories therefore claim their types first, and KotlinJsonAdapterFactory
		// handles the remaining Kotlin classes reflectively.
		moshi = new Moshi.Builder()
			.add(new EqualizerModelAdapterFactory())
			.add(new AnalyticsEventModelAdapterFactory())
			.add(new KotlinJsonAdapterFactory())
			.build();

		equalizerModelAdapter = moshi.adapter(EqualizerModel.class);
		// A parameterized type is needed because erasure leaves no List<EqualizerProfileModel>
		// class literal, and without it the element type would be lost.
		equalizerProfilesAdapter = moshi.adapter(
			Types.newParameterizedType(List.class, EqualizerProfileModel.class)
		);
		hearingTestHistoryAdapter = moshi.adapter(
			Types.newParameterizedType(List.class, HearingTestResult.class)
		);
		consentAdapter = moshi.adapter(ConsentModel.class);
		errorResponseAdapter = moshi.adapter(ErrorResponse.class);
		backendDeviceAdapter = moshi.adapter(BackendDeviceModel.class);
		analyticsEventsAdapter = moshi.adapter(
			Types.newParameterizedType(List.class, AnalyticsEventModel.class)
		);
		recordingsListAdapter = moshi.adapter(RecordingsListModel.class);
		recordingAdapter = moshi.adapter(RecordingModel.class);
	}

}
