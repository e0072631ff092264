// Façade: androidx.core.app.NotificationCompat.Builder under its shrunken name. The tree writes some builder fields
// directly: o is the builder's own notification (mNotification, read once by reflection); g, l, k, h and f are
// handed on in a() (build), which the tree calls after writing them.
package a0.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.lang.reflect.Field;

public class j extends NotificationCompat.Builder {
    /** mPriority */
    public int g;
    /** mVisibility */
    public int l;
    /** mColor */
    public int k;
    /** mColorized */
    public boolean h;
    /** mContentIntent */
    public PendingIntent f;
    /** mNotification */
    public final Notification o;

    public j(Context context, String channelId) {
        super(context, channelId);
        try {
            Field notification = NotificationCompat.Builder.class.getDeclaredField("mNotification");
            notification.setAccessible(true);
            o = (Notification) notification.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** setContentTitle */
    public j d(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    /** setContentText */
    public j c(CharSequence text) {
        setContentText(text);
        return this;
    }

    /** setFlag (private in the library; this is its body) */
    public void e(int mask, boolean value) {
        if (value) {
            o.flags |= mask;
        } else {
            o.flags &= ~mask;
        }
    }

    /** build */
    public Notification a() {
        setPriority(g);
        setVisibility(l);
        setColor(k);
        setColorized(h);
        setContentIntent(f);
        return build();
    }
}
