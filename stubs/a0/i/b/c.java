// Façade: androidx.core.app.ActivityCompat under its shrunken name.
package a0.i.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class c extends ActivityCompat {
    /** A static the shrunken library kept; PekoActivity only reads it. */
    public static int b;

    protected c() {
    }

    /** ActivityCompat.OnRequestPermissionsResultCallback */
    public interface a extends ActivityCompat.OnRequestPermissionsResultCallback {
    }

    /** shouldShowRequestPermissionRationale */
    public static boolean c(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
