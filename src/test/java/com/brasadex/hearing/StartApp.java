/*
 * Walks from the launcher screen through each screen the app opens. Each screen is built through
 * its full lifecycle, its looper work is let settle, and it is dumped as text and as a picture.
 * The intent that screen started becomes the next screen to build.
 */
package com.brasadex.hearing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import com.brasadex.hearing.ui.splash.SplashActivity;

/**
 * Starts the app as Android does (the manifest's application, then the launcher activity) and follows each activity
 * the app opens, printing what each screen shows and writing a PNG of it to target/screens. It asserts nothing: this
 * is the README's start command, not a test.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The walk stops after ten screens, or earlier once a screen starts nothing, so two
        // screens that open each other cannot loop forever.
        for (int screen = 1; activity != null && screen <= 10; screen++) {
            settle();
            show(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("-> " + activity.getClass().getSimpleName() + " opens " + next.getComponent().getClassName());
            // The next activity is built from the class named in the intent's component and given
            // that same intent, so it receives whatever extras were sent.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Twenty rounds of running the main looper's due tasks and then sleeping 50 ms in real time,
     * about one second in all, let background-thread work that posts back to the main thread show
     * up on screen.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root);
        // A root view that was never laid out reports a width or height of 0, so 1080 × 1920 is
        // used instead, giving createBitmap a size above zero.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080, height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped, and so are all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
