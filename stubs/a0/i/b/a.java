// Façade: the Runnable that androidx.core.app.ActivityCompat.requestPermissions posts before Android 6 to deliver the
// results, under its shrunken name; it hands the request to ActivityCompat.requestPermissions.
package a0.i.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class a implements Runnable {
    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public a(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
