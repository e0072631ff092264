package app.consent

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import app.preferences.PreferencesHelper
import com.markodevcic.peko.Peko
import com.markodevcic.peko.PermissionResult

/**
 * A helper used to request permissions and to store information about them.
 *
 * @param context Android [Context].
 * @param preferencesHelper Required for information storing.
 */
class PermissionsHelper(
    val context: Context,
    private val preferencesHelper: PreferencesHelper
) {
    /**
     * A suspend function for requesting runtime permissions.
     *
     * @param activity Activity, used to request runtime permissions.
     * @param permissions An array of permissions that need to be requested.
     * @return [PermissionResult] instance responsible for handling permission
     * result.
     */
    suspend fun requestNeededPermissions(
        activity: Activity,
        vararg permissions: String
    ): PermissionResult {
        // The permissions are requested only when no result can be obtained without a request.
        val permissionResult: PermissionResult = try {
            // A result from resumeRequest is used as is. Any exception from it leads to a fresh
            // request for the given permissions.
            Peko.resumeRequest()
        } catch (ignore: Exception) {
            Peko.requestPermissionsAsync(activity, *permissions)
        }
        // The rationale check runs only after a result has been obtained.
        permissions.forEach { permission ->
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission).also { shouldShowRequest ->
                if (shouldShowRequest) {
                    // The flag is only ever set to true here. A later false answer never clears an
                    // earlier true.
                    preferencesHelper.preferences.edit {
                        putBoolean("KEY_SHOWED_PERMISSION_RATIONALE", shouldShowRequest)
                    }
                }
            }
        }
        // The stored rationale flag has no effect on the returned result.
        return permissionResult
    }

    /**
     * Whether a rationale was ever offered for a requested permission (the flag stored above).
     */
    val showedPermissionRationale: Boolean
        get() = preferencesHelper.preferences.getBoolean("KEY_SHOWED_PERMISSION_RATIONALE", false)
}
