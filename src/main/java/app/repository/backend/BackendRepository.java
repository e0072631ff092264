/*
 * Declares the backend operations for a device, keyed by a backend id string: starting a trial,
 * loading the device, saving preferences, sending analytics events, listing and saving recordings,
 * plus access to a cached device, the current id and a listener for loaded devices.
 */
package app.repository.backend;

import app.hearing.result.Result;

import com.brasadex.hearing.data.model.remote.analytics.AnalyticsEventModel;
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel;
import com.brasadex.hearing.data.model.remote.preferences.BackendPreferencesModel;
import com.brasadex.hearing.data.model.remote.recordings.RecordingModel;
import com.brasadex.hearing.data.model.remote.recordings.RecordingsListModel;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public interface BackendRepository extends CoroutineScope {

    /**
     * Each method taking a Continuation is a Kotlin suspend function seen from Java: it returns
     * either its result or the coroutine suspension marker, and in the latter case delivers the
     * result later through the continuation.
     */
    Object startTrialPeriod(final String backendId, final Continuation<? super Result<BackendDeviceModel>> continuation);

    Object loadDevice(final String backendId, final Continuation<? super Result<BackendDeviceModel>> continuation);

    Object savePreferences(final String backendId,
                           final BackendPreferencesModel preferences,
                           final Continuation<? super Result<Unit>> continuation);

    Object sendAnalyticsEvents(final String backendId,
                               final List<AnalyticsEventModel> events,
                               final Continuation<? super Result<Unit>> continuation);

    Object loadRecordings(final Continuation<? super Result<RecordingsListModel>> continuation);

    Object saveRecording(final RecordingModel recording,
                         final Continuation<? super Result<File>> continuation);

    Object restartDeviceSync(final boolean checkStoredId,
                               final Continuation<? super Unit> continuation);

    BackendDeviceModel getCachedDevice();

    String getBackendId();

    void setDeviceListener(final DeviceCallback deviceCallback);
}
