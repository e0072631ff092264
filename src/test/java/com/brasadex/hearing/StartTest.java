/*
 * Checks where SplashActivity sends the user as the stored state grows. A first run goes to setup.
 * A completed setup without the microphone permission still goes to setup. Setup plus the
 * permission goes to the main screen. Each check builds a fresh splash screen and reads the intent
 * it started.
 */
package com.brasadex.hearing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.preferences.PreferencesHelper;
import com.brasadex.hearing.ui.main.MainActivity;
import com.brasadex.hearing.ui.setup.SetupActivity;
import com.brasadex.hearing.ui.splash.SplashActivity;

@RunWith(AppTestRunner.class)
public class StartTest {

    @After
    public void stopKoin() {
        // Stopping the Koin container after each test lets the next test's application start build
        // a new one instead of finding one still running.
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void splashRoutesToSetupOnFirstRunAndToMainOnceSetUpWithMicrophone() {
        assertEquals(SetupActivity.class.getName(), routeFromSplash());

        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper preferences = KoinJavaComponent.get(PreferencesHelper.class);
        // commit() writes the value at once, so the next splash screen built in this test reads
        // it.
        preferences.preferences.edit().putBoolean("KEY_SETUP_COMPLETED", true).commit();
        assertEquals(SetupActivity.class.getName(), routeFromSplash());

        // The setup flag from above stays in place, so this check sees both conditions met.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }

    private static String routeFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Runs the tasks that are due on the main looper, in case the splash screen posts its
        // routing to the looper instead of doing it inside setup().
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Returns null when the splash screen started no activity.
        return next == null ? null : next.getComponent().getClassName();
    }
}
