/*
 * Sets up process-wide services once when the Android application is created, after loading the
 * native audio-engine library. onCreate runs in a fixed order: it stores a ConnectionBuddy
 * configuration, then starts Koin with the Android context and AppModule. Only after that does it
 * read ConsentManager, ActivityTracker and AudioServiceConnection from Koin's root scope, so those
 * lookups rely on the modules loaded earlier. Crashlytics collection follows the stored consent,
 * the ads SDK starts under its own lock, notification channels are created on API 26 and up, and
 * the audio service is bound last.
 */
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

import com.brasadex.hearing.data.local.services.AudioService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.ConnectionBuddyConfiguration;

import g.d.b.b.e.a.dt2;
import g.d.b.b.e.a.m1;
import g.d.b.b.e.a.n1;
import g.d.b.b.e.a.qc;
import g.d.b.b.e.a.r2;
import g.d.b.b.e.a.uc;
import g.d.b.b.e.a.z2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.anko.AnkoKt;
import org.jetbrains.anko.internals.AnkoInternals;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.logger.Level;
import org.koin.core.logger.Logger;
import org.koin.core.module.Module;
import org.koin.core.scope.ScopeDefinition;

import saschpe.android.customtabs.CustomTabsActivityLifecycleCallbacks;

public final class App extends Application {
    static {
        // Loads audio-engine when the class is initialised, before any onCreate code runs. An
        // UnsatisfiedLinkError here stops the application class from loading.
        System.loadLibrary("audio-engine");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectionBuddy connectionBuddy = ConnectionBuddy.getInstance();
        // The flags ask for immediate notification and cover both mobile and Wi-Fi changes, with
        // notifyOnlyReliableEvents turned off.
        ConnectionBuddyConfiguration.Builder builder = new ConnectionBuddyConfiguration.Builder(this);
        builder.notifyImmediately = true;
        builder.registerForMobileNetworkChanges = true;
        builder.registerForWiFiChanges = true;
        builder.notifyOnlyReliableEvents = false;
        ConnectionBuddyConfiguration config = new ConnectionBuddyConfiguration(builder, (DefaultConstructorMarker) null);
        // The first stored config wins. A later onCreate leaves connectionBuddy.configuration as
        // it is.
        synchronized (connectionBuddy) {
            if (connectionBuddy.configuration == null) {
                connectionBuddy.configuration = config;
            }
        }
        GlobalContext koinContext = GlobalContext.INSTANCE;
        Intrinsics.checkNotNullParameter(koinContext, "koinContext");
        Intrinsics.checkNotNullParameter(koinContext, "koinContext");
        // The GlobalContext lock is held from registering the new KoinApplication until its eager
        // instances exist. Other code that locks the same object waits for all of it.
        synchronized (koinContext) {
            KoinApplication koinApplication = KoinApplication.init();
            koinContext.register(koinApplication);
            Intrinsics.checkNotNullParameter(koinApplication, "$receiver");
            Intrinsics.checkNotNullParameter(koinApplication, "<this>");
            Intrinsics.checkNotNullParameter(this, "androidContext");
            Logger logger = koinApplication.getKoin().getLogger();
            Level level = Level.INFO;
            if (logger.isAt(level)) {
                Logger contextLogger = koinApplication.getKoin().getLogger();
                Intrinsics.checkNotNullParameter("[init] declare Android Context", "msg");
                contextLogger.log(level, "[init] declare Android Context");
            }
            // A module built around this Application instance is loaded before AppModule, matching
            // the "declare Android Context" log above.
            koinApplication.getKoin().loadModules(CollectionsKt.listOf(g.d.b.c.a.x0(false, false, new f0.b.a.a.a.b(this), 3).module), false);
            Module module = AppModule.module;
            Intrinsics.checkNotNullParameter(module, "modules");
            List<Module> list = CollectionsKt.listOf(module);
            Intrinsics.checkNotNullParameter(list, "modules");
            // Both branches load the same module list and then create the eager instances. At
            // INFO the load is also timed and definitions are summed over all scopes: scopes holding
            // 3 and 5 log "loaded 8 definitions".
            if (koinApplication.getKoin().getLogger().isAt(level)) {
                // The duration comes from g.d.b.c.a.v0 and is printed as a double, for example
                // "loaded 8 definitions - 1.5 ms".
                double duration = g.d.b.c.a.v0(new f0.b.b.c(new f0.b.b.b(koinApplication), CollectionsKt.listOf(new f0.b.b.j.a(module))));
                Iterable scopeDefinitions = koinApplication.getKoin().getScopeRegistry().getScopeDefinitions().values();
                Intrinsics.checkNotNullExpressionValue(scopeDefinitions, "_scopeDefinitions.values");
                // The count list is presized from the collection size, falling back to 10 when the
                // values are not a Collection.
                ArrayList definitionCounts = new ArrayList(CollectionsKt.collectionSizeOrDefault(scopeDefinitions, 10));
                Iterator scopeIterator = scopeDefinitions.iterator();
                while (scopeIterator.hasNext()) {
                    definitionCounts.add(Integer.valueOf(((ScopeDefinition) scopeIterator.next()).getDefinitions().size()));
                }
                Intrinsics.checkNotNullParameter(definitionCounts, "$this$sum");
                Iterator countIterator = definitionCounts.iterator();
                int definitionCount = 0;
                while (countIterator.hasNext()) {
                    definitionCount += ((Number) countIterator.next()).intValue();
                }
                Logger loadLogger = koinApplication.getKoin().getLogger();
                String message = "loaded " + definitionCount + " definitions - " + duration + " ms";
                Intrinsics.checkNotNullParameter(message, "msg");
                loadLogger.log(level, message);
                // In both branches, eager instances are created only after every module is loaded,
                // so they can depend on any loaded definition.
                koinApplication.createEagerInstances();
            } else {
                koinApplication.getKoin().loadModules(list, false);
                koinApplication.createEagerInstances();
            }
        }
        // This lookup needs the Koin start above to have finished.
        ConsentManager consentManager = (ConsentManager) ComponentCallbackExtKt.getKoin(this).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ConsentManager.class), null, null);
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        ConsentModel consentModel = consentManager.getConsent();
        // Collection is enabled only when a consent record exists and its crashlyticsEnabled flag
        // is true. A null consent turns collection off.
        crashlytics.setCrashlyticsCollectionEnabled(consentModel != null && consentModel.crashlyticsEnabled);
        // Mobile Ads SDK initialization
        n1 mobileAds = n1.a();
        synchronized (mobileAds.b_3) {
            // The block runs only while both flags are false, and d is set to true before any
            // work. A later pass that gets the same object therefore skips it, even after a failed
            // attempt, since the catch does not reset d.
            if (!mobileAds.d && !mobileAds.e) {
                mobileAds.d = true;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // qc.b is created on first use, and the null check sits inside the mobileAds
                    // lock.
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
                    // The fallback object is installed only when the flag reads false and
                    // mobileAds.b() does not end in "0".
                    if (!dt2.j.f.a(flag).booleanValue() && !mobileAds.b().endsWith("0")) {
                        LogUtils.logMessage("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.g_3 = new m1(mobileAds);
                    }
                } catch (RemoteException e) {
                    LogUtils.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        // NotificationChannel exists only from API 26 (O), so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = AnkoKt.getNotificationManager(this);
            NotificationChannel[] channels = {
                    new NotificationChannel("audio", getString(R.string.audio_channel_name), NotificationManager.IMPORTANCE_LOW),
                    new NotificationChannel("trial", getString(R.string.trial_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            };
            // Only the "audio" channel is silenced; "trial" keeps the default sound.
            channels[0].setSound(null, null);
            manager.createNotificationChannels(ArraysKt.asList(channels));
        }
        // Both callbacks are registered in onCreate, before any activity can start, so they
        // receive every activity's lifecycle events.
        registerActivityLifecycleCallbacks(new CustomTabsActivityLifecycleCallbacks());
        // The ActivityTracker from Koin must implement ActivityLifecycleCallbacks, or this cast
        // throws.
        registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) ComponentCallbackExtKt.getKoin(this).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ActivityTracker.class), null, null));
        // With BIND_AUTO_CREATE, binding also creates the service.
        bindService(AnkoInternals.createIntent(this, AudioService.class, new Pair[0]),
                (ServiceConnection) ComponentCallbackExtKt.getKoin(this).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AudioServiceConnection.class),
                        null, null
                ), BIND_AUTO_CREATE);
    }
}
