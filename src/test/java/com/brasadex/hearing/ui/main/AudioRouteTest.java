/*
 * Checks which headset the main screen names and plays to as audio devices are plugged and
 * unplugged. The route follows the most recently plugged headset and falls back to one still
 * connected when that one goes. Playback survives such a switch but stops when no headset is left,
 * which also expands the headset-disconnected sheet and disables play and volume. The last test
 * stops the route monitor around an unplug, to check that restarting it finds the devices as they
 * are now.
 */
package com.brasadex.hearing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioDeviceInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.audio.route.DeviceMonitor;
import com.brasadex.hearing.R;

/** The headset the main screen shows and plays to, as headphones come and go. */
public class AudioRouteTest extends MainScreenHarness {

    @Test
    public void newestHeadsetTakesOverAndUnpluggingTheLastOneStopsPlayback() {
        open(false);
        AudioDeviceInfo wired = plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        assertEquals("Wired headphones", headsetName());
        unplug(wired);
        // Wired is unplugged before Bluetooth arrives, so Bluetooth is the only device when
        // playback starts.
        AudioDeviceInfo bluetooth = plug(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
        assertEquals("Bluetooth headphones", headsetName());
        tap(R.id.ivPlay);
        assertTrue(service().isPlaying());

        // A newer wired headset takes the route from Bluetooth while playing, and unplugging it
        // hands the route back without stopping playback.
        wired = plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        assertEquals("Wired headphones", headsetName());
        unplug(wired);
        assertEquals("Bluetooth headphones", headsetName());
        assertTrue(service().isPlaying());

        // Bluetooth is now the last headset, so removing it leaves no route at all.
        unplug(bluetooth);
        settle();
        assertFalse(service().isPlaying());
        assertEquals(R.drawable.ic_play, imageOf(R.id.ivPlay));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetHeadsetDisconnected.getState());
    }

    @Test
    public void withoutHeadsetTheHeadsetSheetShowsAndPlayAndVolumeAreDisabledUntilOneIsPlugged() {
        open(false);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetHeadsetDisconnected.getState());
        assertFalse(view(R.id.ivPlay).isEnabled());
        assertFalse(view(R.id.ivVolume).isEnabled());
        assertEquals(View.INVISIBLE, view(R.id.layoutCurrentHeadset).getVisibility());

        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        settle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetHeadsetDisconnected.getState());
        assertEquals(View.VISIBLE, view(R.id.layoutCurrentHeadset).getVisibility());
        assertEquals("Wired headphones", headsetName());
        assertTrue(view(R.id.ivPlay).isEnabled());
        assertTrue(view(R.id.ivVolume).isEnabled());
    }

    @Test
    public void headsetPluggedBeforeTheScreenOpensIsShownAtOnce() {
        // The headset is plugged before the screen opens, so the screen must read the devices
        // present on start rather than wait for a plug event.
        plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        open(false);
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetHeadsetDisconnected.getState());
        assertEquals("Wired headphones", headsetName());
        assertTrue(view(R.id.ivPlay).isEnabled());
    }

    @Test
    public void headphonesUnpluggedWhileMonitoringIsStoppedAreGoneWhenItStartsAgain() {
        open(false);
        AudioDeviceInfo wired = plug(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
        DeviceMonitor monitor = service().getRouteMonitor().monitor;
        // The unplug happens while the monitor is stopped, so no removal is seen as it happens; a
        // null current device after start shows that start re-reads the devices present.
        monitor.stop();
        unplug(wired);
        monitor.start();
        idle(100);
        assertNull(service().getRouteMonitor().getCurrentDevice());
    }

    private String headsetName() {
        return ((TextView) view(R.id.tvCurrentHeadset)).getText().toString();
    }
}
