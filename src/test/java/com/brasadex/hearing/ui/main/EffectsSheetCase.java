package com.brasadex.hearing.ui.main;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import app.audio.AudioServiceBackend;
import com.brasadex.hearing.AppTest;
import com.brasadex.hearing.R;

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

    /** Waits for work on real threads (the engine, OkHttp, Dispatchers.Default) while the main looper runs. */
    protected static void waitUntil(BooleanSupplier condition) {
        await("the engine or a background request answers", condition);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
