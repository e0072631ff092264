/*
 * Tracks one trial period whose end time is saved in preferences and reports it as an Outcome. The
 * states are Loading when no trial has started, Timed while it runs, and Success once it has
 * ended. The constructor derives the first state from the saved end time. After that, updateState
 * is the one place that changes state: it schedules an exact alarm for Timed and notifies every
 * listener. When the alarm's broadcast arrives, the registered receiver moves the state to Success
 * and posts a notification that opens SplashActivity. extendTrial starts the trial from Loading by
 * saving an end time 30 days ahead.
 */
package app.premium.access;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import a0.i.b.j;

import app.preferences.PreferencesHelper;
import app.outcome.Outcome;
import app.hearing.result.Result;
import app.hearing.result.SuccessResult;

import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.splash.SplashActivity;

import org.jetbrains.anko.AnkoKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.List;

public final class TrialManagerImpl implements TrialManager {

    public final Context appContext;
    public final PreferencesHelper preferencesHelper;
    public final PendingIntent expiryIntent;
    public final List<TrialStateListener> listeners;
    public final BroadcastReceiver expiryReceiver;

    /**
     * Starts as Idle and is replaced in the constructor; addListener skips the immediate callback
     * only while the state is Idle.
     */
    public Outcome state;

    public TrialManagerImpl(Context context, PreferencesHelper preferencesHelper) {
        this.appContext = context;
        this.preferencesHelper = preferencesHelper;
        // Marks the trial as ended and shows a notification that opens the app
        this.expiryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state changes first, so listeners learn of the end before the notification
                // is built.
                updateState(Outcome.Success.INSTANCE);
                NotificationManager manager = AnkoKt.getNotificationManager(TrialManagerImpl.this.appContext);
                j builder = new j(TrialManagerImpl.this.appContext, "trial");
                builder.setContentTitle(context.getString(R.string.app_name));
                builder.setContentText(context.getString(R.string.trial_period_ended));
                builder.g = 0;
                builder.l = 1;
                builder.e(8, true);
                builder.e(16, true);
                Notification notification = builder.o;
                notification.icon = R.drawable.ic_mic;
                notification.defaults = -1;
                notification.flags |= 1;
                builder.k = TrialManagerImpl.this.appContext.getResources().getColor(R.color.primary);
                builder.h = true;
                Context appContext = TrialManagerImpl.this.appContext;
                // Tapping the notification opens SplashActivity through this intent.
                Intent intent2 = AnkoInternals.createIntent(appContext, SplashActivity.class, new Pair[0]);
                intent2.addFlags(268435456);
                intent2.addFlags(32768);
                builder.f = PendingIntent.getActivity(appContext, 1, intent2, 0);
                // Posting under the fixed id 124 means a repeated broadcast replaces the earlier
                // trial-ended notification instead of adding another.
                manager.notify(124, builder.a());
            }
        };
        // The alarm's PendingIntent and the receiver's IntentFilter below use the same action
        // string, which is how a fired alarm reaches expiryReceiver.
        this.expiryIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("com.brasadex.hearing.trial_end"), 134217728);
        // The listener list and expiryIntent must exist before updateState runs, because
        // updateState iterates the list and, for a Timed state, schedules the alarm with this
        // intent.
        this.listeners = new ArrayList();
        this.state = Outcome.Idle.INSTANCE;
        // The value -1 means no saved end time, which gives Loading. With the end saved at 1,000
        // and the clock at 2,000 the state is Success; with the clock at 500 it is Timed(1000),
        // and the alarm is scheduled again.
        long expiration = preferencesHelper.preferences.getLong("KEY_TEST_TRIAL_ACCESS_END", -1L);
        updateState(expiration == -1 ? Outcome.Loading.INSTANCE
                : expiration < System.currentTimeMillis() ? Outcome.Success.INSTANCE
                        : new Outcome.Timed(expiration));
        IntentFilter filter = new IntentFilter("com.brasadex.hearing.trial_end");
        filter.setPriority(999);
        context.registerReceiver(expiryReceiver, filter);
    }

    @Override
    public Object activate(Activity activity, Continuation<? super Boolean> completion) {
        return false;
    }

    @Override
    public Outcome getState() {
        return state;
    }

    /**
     * Returns the state at once without suspending, so the continuation is not used.
     */
    @Override
    public Object getStateResult(Continuation<? super Result<Outcome>> completion) {
        return new SuccessResult<>(getState());
    }

    /**
     * Every state this class sets after construction is non-Idle, so a new listener receives the
     * current state immediately. A listener added twice is stored twice and notified twice.
     */
    @Override
    public void addListener(TrialStateListener callback) {
        listeners.add(callback);
        if (!Intrinsics.areEqual(state, Outcome.Idle.INSTANCE)) {
            callback.onStateChanged(state);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice must be
     * removed twice.
     */
    @Override
    public void removeListener(TrialStateListener callback) {
        listeners.remove(callback);
    }

    /**
     * Listeners are called in registration order. A listener must not add or remove listeners
     * inside onStateChanged, because the list is iterated directly.
     */
    public final void updateState(Outcome state) {
        this.state = state;
        if (state instanceof Outcome.Timed) {
            long time = ((Outcome.Timed) state).millis;
            AlarmManager alarmManager = AnkoKt.getAlarmManager(appContext);
            // From API 23 the alarm uses setExactAndAllowWhileIdle so it can still fire while the
            // device is idle; older versions use setExact. Scheduling again with the same
            // PendingIntent replaces the previous alarm.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(0, time, expiryIntent);
            } else {
                alarmManager.setExact(0, time, expiryIntent);
            }
        }
        for (TrialStateListener l : listeners) {
            l.onStateChanged(state);
        }
    }

    /**
     * Starts a 30-day trial if none has been started yet;
     * in any other state nothing changes and false is returned.
     */
    @Override
    public Object extendTrial(Continuation<? super Result<Boolean>> completion) {
        if (!(state instanceof Outcome.Loading)) {
            return new SuccessResult<>(false);
        }
        // 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE, so the product starts
        // from the long 1000L.
        long expiryTime =
                System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 30;
        SharedPreferences preferences = preferencesHelper.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("KEY_TEST_TRIAL_ACCESS_END", expiryTime);
        // apply writes asynchronously, and the state and alarm are updated right away without
        // waiting for the write.
        editor.apply();
        updateState(new Outcome.Timed(expiryTime));
        return new SuccessResult<>(true);
    }
}
