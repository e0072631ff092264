package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.audio.AudioServiceBackend;
import app.ui.main.MainViewModel;
import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;
import com.brasadex.hearing.util.helpers.Croller;

/**
 * The main screen of a set-up user whose microphone hears a steady 1 kHz tone, driven through its views: taps, seek
 * bars and dials moved by touch.
 */
abstract class MainScreenHarness extends AppTest {

    static final int TONE_AMPLITUDE = 3000;

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @After
    public void closeScreen() {
        if (activity != null) {
            service().audioEngine.setActive(false);
            controller.pause().stop().destroy();
        }
    }

    /** Opens the main screen with 4 GiB of memory and no headphones yet. */
    void open(boolean premium) {
        setUpUser();
        if (premium) {
            buyPremium();
        }
        memory(4L << 30);
        microphone();
        controller = start(MainActivity.class, new Intent());
        activity = controller.get();
        if (premium) {
            waitFor(() -> viewModel().audioState.getValue().isTimed());
        }
    }

    /** Plugs in wired headphones and lets the headset sheet, which blocks the other sheets, finish hiding. */
    void plugHeadphones() {
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        settle();
    }

    /** Play reports a purchase (or its loss) when the app comes back to the foreground. */
    void leaveAndReturn() {
        controller.pause().stop();
        idle(100);
        controller.start().resume();
        idle(100);
    }

    void memory(long totalBytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalBytes;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** The tone, interleaved in both channels, delivered at about the pace of real audio. */
    private static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long frame;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (TONE_AMPLITUDE * Math.sin(2 * Math.PI * 1000 * (frame + i / 2) / 48000));
                }
                frame += size / 2;
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    MainViewModel viewModel() {
        return activity.getViewModel();
    }

    AudioServiceBackend service() {
        return viewModel().service;
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** Taps an enabled view and lets its sheets settle. */
    void tap(int id) {
        View view = view(id);
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        settle();
    }

    /** Runs the main looper until no sheet is moving (the sweep and recordings modes keep a core busy meanwhile). */
    void settle() {
        idle(50);
        for (int i = 0; i < 60 && (moving(activity.bottomSheetVolume) || moving(activity.bottomSheetEqualizer)
                || moving(activity.bottomSheetHeadsetDisconnected)); i++) {
            idle(16);
        }
    }

    private static boolean moving(BottomSheetBehavior<?> sheet) {
        return sheet.getState() == BottomSheetBehavior.STATE_SETTLING || sheet.getState() == BottomSheetBehavior.STATE_DRAGGING;
    }

    /** Picks a tab of the effects sheet. */
    void tab(int item) {
        ((BottomNavigationView) view(R.id.bnvEqualizer)).findViewById(item).performClick();
        idle(100);
    }

    /** Picks listening (0) or conversation (1) in the mode spinner, and lets the mute button's transition end. */
    void uiMode(int mode) {
        ((Spinner) view(R.id.spinnerMode)).setSelection(mode);
        idle(500);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int imageOf(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    /** Drags a seek bar's thumb to the given progress. */
    void slide(int id, int progress) {
        drag(view(id), progress);
        idle(50);
    }

    /** Turns a dial to the given value: its arc runs 270 degrees clockwise from the lower left. */
    void turn(int id, int progress) {
        Croller dial = view(id);
        double angle = Math.toRadians(135 + 270.0 * (progress - dial.getMin()) / (dial.getMax() - dial.getMin()));
        float x = dial.getWidth() / 2f + (float) (Math.cos(angle) * dial.getWidth() / 3);
        float y = dial.getHeight() / 2f + (float) (Math.sin(angle) * dial.getHeight() / 3);
        touch(dial, MotionEvent.ACTION_DOWN, x, y);
        touch(dial, MotionEvent.ACTION_UP, x, y);
        idle(100);
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Waits, a few seconds at most, for the audio thread or a background request. */
    static void waitFor(BooleanSupplier condition) {
        await("the audio thread or a background request answers", condition);
    }
}
