/*
 * Android service that hosts the audio engine through a backend object looked up in the Koin root
 * scope. On creation it creates both engines. Only if both succeed does it go to the foreground
 * with a notification, register backend listeners, start route monitoring and register a receiver
 * for the toggle and exit actions. Otherwise it logs to Crashlytics and stops itself. Destruction
 * cancels the backend job, removes the listeners and receiver, stops monitoring and deletes both
 * engines, while local clients bind to obtain the service instance.
 */
package com.brasadex.hearing.data.local.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import kotlin.jvm.internal.Reflection;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.audio.engine.AudioEngineManager;
import app.hearing.core.data.local.audio.util.AudioUtils;
import app.audio.AudioServiceBackend;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class AudioService extends Service {

    /**
     * Resolved on first access under a lock and then cached, so onCreate and onDestroy work on the
     * same backend object.
     */
    public final Lazy backend = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Object>() {
        @Override
        public final Object invoke() {
            return ComponentCallbackExtKt.getKoin(AudioService.this).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AudioServiceBackend.class), null, null);
        }
    });
    public final LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        AudioServiceBackend backend = (AudioServiceBackend) this.backend.getValue();
        AudioEngineManager audioEngineManager = backend.audioEngine;
        // The && short-circuits, so if engine 0 fails to create, engine 1 is never attempted and
        // control falls through to the failure path.
        if (audioEngineManager.engines[0].create() && audioEngineManager.engines[1].create()) {
            boolean playing = backend.isPlaying();
            Intent launchIntent = backend.buildLaunchIntent();
            String notificationText = backend.getNotificationText(playing);
            Service service = backend.audioServiceConnection.getService();
            // startForeground is called on whatever service the backend's connection reports,
            // which may be null, so the notification is skipped in that case.
            if (service != null) {
                service.startForeground(123, backend.buildNotification(playing, launchIntent, notificationText));
            }
            backend.lastNotification = new Pair<>(launchIntent, notificationText);
            backend.premiumAccessRepository.addListener(backend);
            backend.getRouteMonitor().monitor.start();
            backend.appLifecycleObserver.foregroundListeners.add(backend);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.brasadex.hearing.TOGGLE_PLAYBACK");
            filter.addAction("com.brasadex.hearing.EXIT");
            // Both actions share one receiver owned by the backend, and onDestroy unregisters that
            // same receiver.
            backend.context.registerReceiver(backend.broadcastReceiver, filter);
            return;
        }
        // Reached when either engine fails to create: the failure is logged and the service stops
        // itself.
        FirebaseCrashlytics.getInstance().log("Couldn't create audio engine!");
        Service service = backend.audioServiceConnection.getService();
        if (service != null) {
            service.stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        AudioServiceBackend backend = (AudioServiceBackend) this.backend.getValue();
        backend.job.cancel(null);
        AudioUtils.Common.unregisterReceiver(backend.context, backend.broadcastReceiver);
        backend.premiumAccessRepository.removeListener(backend);
        backend.appLifecycleObserver.foregroundListeners.remove(backend);
        backend.getRouteMonitor().monitor.stop();
        AudioEngineManager audioEngineManager = backend.audioEngine;
        audioEngineManager.engines[0].delete();
        audioEngineManager.engines[1].delete();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Every bind returns the same binder instance, created with the service.
        return binder;
    }

    /**
     * Hands in-process clients this service.
     */
    public final class LocalBinder extends Binder {

        LocalBinder() {
            super();
        }

        public AudioService getService() {
            return AudioService.this;
        }
    }
}
