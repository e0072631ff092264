/*
 * Exercises the main screen's controls through MainScreenHarness and checks their effect on the
 * audio service, the system audio manager, preferences and the views. The tests cover playing from
 * the button and from the media session, audio focus, the volume and effects sheets and their
 * tabs, and conversation mode's mute button. They also cover premium gating, the options menu and
 * the low-memory dialog. Each test opens the screen with open, usually plugs in headphones, and
 * runs the main looper with idle or settle before asserting, because sheets, receivers and the
 * service answer asynchronously. Two private helpers reach the activity's media-session callback
 * by reflection and press back.
 */
package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.audio.engine.PlayMode;
import com.brasadex.hearing.R;
import com.brasadex.hearing.ui.settings.SettingsActivity;

/** The main screen's controls: play, sheets, modes, premium gating, menu and the memory warning. */
public class MainScreenTest extends MainScreenHarness {

    /**
     * Shorthand for the two sheet states the tests compare against.
     */
    private static final int EXPANDED = BottomSheetBehavior.STATE_EXPANDED;
    private static final int HIDDEN = BottomSheetBehavior.STATE_HIDDEN;

    @Test
    public void playButtonAndMediaSessionStartAndStopAmplification() {
        open(false);
        plugHeadphones();

        tap(R.id.ivPlay);
        assertTrue(service().isPlaying());
        // imageOf returns the resource the play button's drawable was created from, so the icon
        // shows pause while playing and play otherwise.
        assertEquals(R.drawable.ic_pause, imageOf(R.id.ivPlay));
        tap(R.id.ivPlay);
        assertFalse(service().isPlaying());
        assertEquals(R.drawable.ic_play, imageOf(R.id.ivPlay));

        // The media session's callback starts and stops playback the same way, and the button icon
        // follows it.
        mediaSession().onPlay();
        idle(100);
        assertTrue(service().isPlaying());
        assertEquals(R.drawable.ic_pause, imageOf(R.id.ivPlay));
        mediaSession().onPause();
        idle(100);
        assertFalse(service().isPlaying());
        assertEquals(R.drawable.ic_play, imageOf(R.id.ivPlay));
    }

    @Test
    public void aTransientFocusLossPausesAmplificationWhileKeepingFocusAndItsEndResumesIt() {
        open(false);
        plugHeadphones();
        tap(R.id.ivPlay);
        // Takes the listener from the last focus request, which the tap on play made, and calls it
        // directly as the system would.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager()).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle(100);
        assertFalse(service().isPlaying());
        // No abandoned request means the app keeps its focus through a transient loss, so the
        // later gain can resume playback.
        assertNull(shadowOf(audioManager()).getLastAbandonedAudioFocusRequest());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(100);
        assertTrue(service().isPlaying());
    }

    @Test
    public void mediaButtonsDoNothingWhileTheScreenIsPausedOrWithoutHeadphones() {
        open(false);
        // Without headphones, a play command does not start playback, and the focus it asked for
        // is abandoned.
        mediaSession().onPlay();
        idle(100);
        assertFalse(service().isPlaying());
        assertNotNull("the focus taken for nothing is given back", shadowOf(audioManager()).getLastAbandonedAudioFocusRequest());

        plugHeadphones();
        // While the activity is paused a play command is ignored; after resuming, the same command
        // starts playback.
        controller.pause();
        mediaSession().onPlay();
        idle(100);
        assertFalse(service().isPlaying());
        controller.resume();
        mediaSession().onPlay();
        idle(100);
        assertTrue(service().isPlaying());
    }

    @Test
    public void volumeAndEffectsSheetsOpenAndCloseAndTheTabsSwitchPageAndTitle() {
        open(true);
        plugHeadphones();

        tap(R.id.ivVolume);
        assertEquals(EXPANDED, activity.bottomSheetVolume.getState());
        tap(R.id.ivCloseVolumeSheet);
        assertEquals(HIDDEN, activity.bottomSheetVolume.getState());
        tap(R.id.ivVolume);
        // Back hides an open volume sheet.
        back();
        assertEquals(HIDDEN, activity.bottomSheetVolume.getState());

        tap(R.id.ivEqualizer);
        assertEquals(EXPANDED, activity.bottomSheetEqualizer.getState());
        tap(R.id.ivCloseEqualizerSheet);
        assertEquals(HIDDEN, activity.bottomSheetEqualizer.getState());
        tap(R.id.ivEqualizer);
        // The tabs are visited in this order; the flipper shows child i + 1 for tab i, wrapping so
        // that the equalizer tab, last here, shows child 0.
        int[] tabs = {R.id.menu_noise_suppressor, R.id.menu_bandpass_filter, R.id.menu_environmental_test, R.id.menu_sweep_test, R.id.menu_equalizer};
        String[] titles = {"Noise suppression", "Bandpass filter", "Recordings test", "Frequency sweep", "Equalizer"};
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i]);
            assertEquals((i + 1) % 5, ((ViewFlipper) view(R.id.vfEqualizerSettings)).getDisplayedChild());
            assertEquals(titles[i], text(R.id.tvEqualizerTitle));
        }
        // Back hides the effects sheet without finishing the activity.
        back();
        assertEquals(HIDDEN, activity.bottomSheetEqualizer.getState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sheetsNeverStackAndARunningSweepStopsWhenTheEffectsSheetHidesOrSettingsOpen() {
        open(true);
        plugHeadphones();
        tap(R.id.ivEqualizer);
        // Clicked directly rather than through tap, which would assert that the button is enabled;
        // with the effects sheet open, the volume sheet must stay hidden.
        view(R.id.ivVolume).performClick();
        settle();
        assertEquals(HIDDEN, activity.bottomSheetVolume.getState());

        tab(R.id.menu_sweep_test);
        tap(R.id.btnFrequencySweepPlay);
        assertEquals(PlayMode.PLAY_MODE_FREQUENCY_SWEEP, service().getAudioPlayMode());
        assertTrue(service().isPlaying());
        // Opening settings from the menu stops a running sweep and returns the service to normal
        // mode.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        idle(50);
        assertEquals(PlayMode.PLAY_MODE_NORMAL, service().getAudioPlayMode());
        assertFalse(service().isPlaying());

        tap(R.id.btnFrequencySweepPlay);
        assertTrue(service().isPlaying());
        // Closing the effects sheet likewise stops a restarted sweep.
        tap(R.id.ivCloseEqualizerSheet);
        assertEquals(PlayMode.PLAY_MODE_NORMAL, service().getAudioPlayMode());
        assertFalse(service().isPlaying());
    }

    @Test
    public void conversationModeShowsTheMuteButtonThatMutesWhileHeld() {
        open(false);
        plugHeadphones();
        // In listening mode, the default, the mute button is hidden.
        assertEquals(View.INVISIBLE, view(R.id.ivMute).getVisibility());

        uiMode(1);
        assertEquals(View.VISIBLE, view(R.id.ivMute).getVisibility());
        // The chosen mode index is stored under KEY_UI_MODE.
        assertEquals(1, preferences().preferences.getInt("KEY_UI_MODE", 0));
        // The button mutes the music stream on touch down and unmutes it on touch up, so it mutes
        // only while held.
        touch(view(R.id.ivMute), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(audioManager().isStreamMute(AudioManager.STREAM_MUSIC));
        touch(view(R.id.ivMute), MotionEvent.ACTION_UP, 1, 1);
        assertFalse(audioManager().isStreamMute(AudioManager.STREAM_MUSIC));

        uiMode(0);
        assertEquals(View.INVISIBLE, view(R.id.ivMute).getVisibility());
    }

    @Test
    public void freeUserSeesTheBannerAndNoEffectsUntilBuyingPremium() {
        open(false);
        plugHeadphones();
        assertEquals(View.VISIBLE, view(R.id.bannerAd).getVisibility());
        // A free user sees the banner ad and cannot open the effects sheet.
        assertFalse(view(R.id.ivEqualizer).isEnabled());

        buyPremium();
        leaveAndReturn();
        // The purchase is reported on return to the foreground; after that the banner is gone and
        // the effects button is enabled.
        waitFor(() -> view(R.id.bannerAd).getVisibility() == View.GONE);
        assertTrue(view(R.id.ivEqualizer).isEnabled());
    }

    @Test
    public void menuOpensSettingsAndFlipsTheOrientationOnlyWithAutoRotateOn() {
        open(false);
        // With auto-rotate on, each menu click flips between portrait and reverse portrait.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        shadowOf(activity).clickMenuItem(R.id.menu_orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent settings = nextStarted(activity);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings intent carries true while the screen is in reverse portrait.
        assertTrue(settings.getBooleanExtra("KEY_REVERSED_PORTRAIT", false));
        shadowOf(activity).clickMenuItem(R.id.menu_orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // With auto-rotate off, the orientation stays portrait and a toast explains why.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        shadowOf(activity).clickMenuItem(R.id.menu_orientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("Turn on auto-rotate to change the orientation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void littleMemoryGetsAWarningWhoseQuitClosesTheScreen() {
        open(false);
        // The 4 GiB set by open raises no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();

        // 512L << 20 is 536,870,912 bytes, shown as 512.00 MB against the 1.00 GB in the message;
        // the activity is started again so that the check runs with this value.
        memory(512L << 20);
        controller = start(MainActivity.class, new Intent());
        activity = controller.get();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("This device has 512.00 MB of memory. The app may not work well with less than 1.00 GB.",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // The positive button quits by finishing the activity.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    private MediaSession.Callback mediaSession() {
        // Reads the activity's private session field, then unwraps two nested mCallback fields to
        // reach the MediaSession.Callback; this depends on those field names.
        Object session = ReflectionHelpers.getField(activity, "session");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mCallback"), "mCallback");
    }

    private void back() {
        // settle lets a hiding sheet finish moving before its state is read.
        activity.onBackPressed();
        settle();
    }
}
