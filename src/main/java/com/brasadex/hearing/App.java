package com.brasadex.hearing;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;

import app.di.AppModule;
import app.main.core.data.local.audio.util.log.LogUtils;
import app.consent.ConsentManager;
import app.lifecycle.ActivityTracker;
import app.audio.AudioServiceConnection;
import app.hearing.model.consent.ConsentModel;

import c0.g_2;
import c0.s.c.h;
import c0.s.c.r;

import com.brasadex.hearing.data.local.services.AudioService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import f0.b.b.b;

import g.d.b.b.e.a.dt2;
import g.d.b.b.e.a.m1;
import g.d.b.b.e.a.n1;
import g.d.b.b.e.a.qc;
import g.d.b.b.e.a.r2;
import g.d.b.b.e.a.uc;
import g.d.b.b.e.a.z2;
import g.i.a.a;
import g.i.a.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import saschpe.android.customtabs.CustomTabsActivityLifecycleCallbacks;

public final class App extends Application {
    static {
        // Runs once at class initialization, before onCreate, so the native methods of
        // AudioEngineNativeImpl can link.
        System.loadLibrary("audio-engine");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a holder = a.a();
        c.b builder = new c.b(this);
        builder.e = true;
        builder.c = true;
        builder.b = true;
        builder.f = false;
        c config = new c(builder, (c0.s.c.f) null);
        // The first stored config wins. A later onCreate leaves holder.b as it is.
        synchronized (holder) {
            if (holder.b == null) {
                holder.b = config;
            }
        }
        f0.b.b.e.a koinContext = f0.b.b.e.a.a;
        h.e(koinContext, "koinContext");
        h.e(koinContext, "koinContext");
        synchronized (koinContext) {
            b koin = b.b();
            koinContext.a(koin);
            h.e(koin, "$receiver");
            h.e(koin, "<this>");
            h.e(this, "androidContext");
            f0.b.b.i.c logger = koin.a_4.b_3;
            f0.b.b.i.b level = f0.b.b.i.b.INFO;
            if (logger.c(level)) {
                f0.b.b.i.c contextLogger = koin.a_4.b_3;
                h.e("[init] declare Android Context", "msg");
                contextLogger.b(level, "[init] declare Android Context");
            }
            // The Android context is declared before the app module loads, so definitions that
            // need it can resolve it.
            f0.b.b.a.b(koin.a_4, g.d.b.c.a.s0(g.d.b.c.a.x0(false, false, new f0.b.a.a.a.b(this), 3)), false, 2);
            AppModule appModule = AppModule.INSTANCE;
            f0.b.b.j.a module = AppModule.module;
            h.e(module, "modules");
            List<f0.b.b.j.a> list = g.d.b.c.a.s0(module);
            h.e(list, "modules");
            // Both branches load the same module list and then call koin.a(). At INFO the load is
            // also timed and definitions are summed over all scopes: scopes holding 3 and 5 log
            // "loaded 8 definitions".
            if (koin.a_4.b_3.c(level)) {
                double duration = g.d.b.c.a.v0(new f0.b.b.c(koin, list));
                Iterable values = koin.a_4.a.b.values();
                h.d(values, "_scopeDefinitions.values");
                ArrayList arrayList = new ArrayList(g.d.b.c.a.r(values, 10));
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    arrayList.add(Integer.valueOf(((f0.b.b.n.b) it.next()).c.size()));
                }
                h.e(arrayList, "$this$sum");
                Iterator it2 = arrayList.iterator();
                int i = 0;
                while (it2.hasNext()) {
                    i += ((Number) it2.next()).intValue();
                }
                f0.b.b.i.c loadLogger = koin.a_4.b_3;
                String str = "loaded " + i + " definitions - " + duration + " ms";
                h.e(str, "msg");
                loadLogger.b(level, str);
                koin.a();
            } else {
                f0.b.b.a.b(koin.a_4, list, false, 2);
                koin.a();
            }
        }
        // This can resolve only after Koin has started above.
        ConsentManager consentManager = (ConsentManager) g.d.b.c.a.U(this).a.a().a(r.a(ConsentManager.class), null, null);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        ConsentModel consentModel = consentManager.getConsent();
        // A missing consent model leaves collection disabled.
        crashlytics.setCrashlyticsCollectionEnabled(consentModel != null && consentModel.crashlyticsEnabled);
        // Mobile Ads SDK initialization
        n1 mobileAds = n1.a();
        synchronized (mobileAds.b_3) {
            // d is set before any work, so a later call does nothing, even after a
            // RemoteException.
            if (!mobileAds.d && !mobileAds.e) {
                mobileAds.d = true;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (qc.b == null) {
                        qc.b = new qc();
                    }
                    qc.b.a(this, null);
                    mobileAds.c(this);
                    mobileAds.c.p1(new uc());
                    mobileAds.c.c();
                    mobileAds.c.v2(null, new g.d.b.b.c.b<>(null));
                    z2.a(this);
                    r2<Boolean> flag = z2.Y2;
                    if (!dt2.j.f.a(flag).booleanValue() && !mobileAds.b().endsWith("0")) {
                        LogUtils.logMessage("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.g_3 = new m1(mobileAds);
                    }
                } catch (RemoteException e) {
                    LogUtils.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = g.d.b.c.a.X(this);
            // Importance 2 is IMPORTANCE_LOW and 3 is IMPORTANCE_DEFAULT.
            NotificationChannel[] channels = {
                    new NotificationChannel("audio", getString(R.string.audio_channel_name), 2),
                    new NotificationChannel("trial", getString(R.string.trial_channel_name), 3)
            };
            // The sound must be cleared before creation, because the system keeps a channel's
            // sound once it exists.
            channels[0].setSound(null, null);
            manager.createNotificationChannels(c0.p.c.f(channels));
        }
        registerActivityLifecycleCallbacks(new CustomTabsActivityLifecycleCallbacks());
        registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) g.d.b.c.a.U(this).a.a().a(r.a(ActivityTracker.class), null, null));
        // Flag 1 is BIND_AUTO_CREATE, so binding also creates the service.
        bindService(f0.a.a.d.a.a(this, AudioService.class, new g_2[0]),
                (ServiceConnection) g.d.b.c.a.U(this).a.a().a(r.a(AudioServiceConnection.class),
                        null, null
                ), 1);
    }
}
