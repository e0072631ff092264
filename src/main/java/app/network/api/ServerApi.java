/*
 * Describes the backend HTTP endpoints as a Retrofit interface: device registration, update and
 * lookup by id, preference and analytics uploads, starting a trial, listing recordings and
 * downloading a file. Each method returns an unstarted Call that the caller executes or enqueues.
 */
package app.network.api;

import com.brasadex.hearing.data.model.remote.analytics.BackendAnalyticsModel;
import com.brasadex.hearing.data.model.remote.device.BackendDeviceBody;
import com.brasadex.hearing.data.model.remote.device.BackendDeviceModel;
import com.brasadex.hearing.data.model.remote.preferences.BackendPreferencesModel;
import com.brasadex.hearing.data.model.remote.recordings.RecordingsListModel;

import kotlin.Unit;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ServerApi {

    /**
     * Paths have no leading slash, so they resolve under the base URL's own path rather than
     * replacing it.
     */
    @POST("api/device")
    Call<BackendDeviceModel> registerDevice(@Body final BackendDeviceBody deviceBody);

    @PUT("api/device/{device_id}")
    Call<BackendDeviceModel> updateDevice(@Path("device_id") final String deviceId,
                                          @Body final BackendDeviceBody body);

    @GET("api/device/{device_id}")
    Call<BackendDeviceModel> fetchDevice(@Path("device_id") final String deviceId);

    @POST("api/device/{device_id}/preferences")
    Call<Unit> updatePreferences(@Path("device_id") final String deviceId,
                                 @Body final BackendPreferencesModel preferences);

    @POST("api/device/{device_id}/analytics")
    Call<Unit> uploadAnalytics(@Path("device_id") final String deviceId,
                               @Body final BackendAnalyticsModel analyticsModel);

    @POST("api/device/{device_id}/trial")
    Call<BackendDeviceModel> startTrial(@Path("device_id") final String deviceId);

    @GET("api/recordings")
    Call<RecordingsListModel> fetchRecordings();

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url final String url);
}
