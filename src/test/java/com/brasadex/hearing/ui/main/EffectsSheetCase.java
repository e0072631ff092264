package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import app.audio.AudioServiceBackend;
import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.VerticalSeekBar;

/** The main screen of a premium user with headphones in, its effects sheet open. */
abstract class EffectsSheetCase extends AppTest {

    protected ActivityController<MainActivity> screen;
    protected MainActivity activity;

    /** Stops what runs on real threads: the chart's plotting and the engine's loop. */
    @After
    public void stopEngine() {
        if (screen != null) {
            screen.pause();
            activity.getViewModel().service.audioEngine.setActive(false);
        }
    }

    protected void startMainScreen() throws InterruptedException {
        setUpUser();
        buyPremium();
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        screen = start(MainActivity.class, new Intent());
        activity = screen.get();
        waitUntil(() -> activity.getViewModel().audioState.getValue().isTimed());
    }

    protected void openEffectsSheet() throws InterruptedException {
        startMainScreen();
        click(R.id.ivEqualizer);
    }

    protected AudioServiceBackend service() {
        return activity.getViewModel().service;
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    protected void tab(int menuItemId) {
        click(menuItemId);
        idle(300);
    }

    /** Drags the bar's thumb to the given progress and lets go, as a finger does. */
    protected static void drag(SeekBar bar, int progress) {
        float x, y;
        if (bar instanceof VerticalSeekBar) {
            x = bar.getWidth() / 2f;
            y = (bar.getMax() - progress + 0.5f) * bar.getHeight() / bar.getMax();
        } else {
            int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
            x = bar.getPaddingLeft() + (progress - bar.getMin()) * (float) track / (bar.getMax() - bar.getMin());
            y = bar.getHeight() / 2f;
        }
        assertTrue("the bar is laid out and enabled", bar.getWidth() > 0 && bar.isEnabled());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(50);
    }

    /** Waits for work on real threads (the engine, OkHttp, Dispatchers.Default) while the main looper runs. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            idle(32);
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
