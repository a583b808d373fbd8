/*
 * Tests the radio panel reached from the side menu: the radio item starts the playback service,
 * the station menu switches stations and the close button stops playback. openRadio sets main,
 * which visibility reads, so every test calls it first; each getNextStartedService call removes
 * one intent from the shadow application's queue.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teltalix.williamhill.radio.WHRadioService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioTest extends Fixture {

    private ApplicationMainWebActivity main;

    /**
     * Slides the drawer after opening and again after the item event, then waits, because the
     * service is started later.
     */
    private Intent openRadio() throws Exception {
        main = startMainShowingSite();
        main.drawerLayout.openDrawer(Gravity.START);
        slideDrawer(main);
        send("side_menu_radio_item_was_pressed");
        slideDrawer(main);
        // peek leaves the intent queued for the get below.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        return shadowOf(app).getNextStartedService();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void feedPlaysHorseRacingFirstAndTracksIt() throws Exception {
        Intent play = openRadio();
        assertEquals("com.teltalix.williamhill.ACTION_START_PLAYBACK", play.getAction());
        assertEquals(BASE + "/hr.mp3", play.getStringExtra("PlaybackUrl"));
        assertEquals("Racing Radio", ((TextView) main.findViewById(R.id.radioViewLabelName)).getText().toString());
        // The first station is also reported to the page as an analytics call carrying its code,
        // HR.
        assertEquals("javascript:document.iOSNative.trackEventGA('Radio', 'AndroidSmartphone', 'unknown', 'HR');",
                lastUrl(main));
    }

    @Test
    public void stationMenuSwitchesStationAndBufferingShowsItsIcon() throws Exception {
        openRadio();
        // The station menu is used after a switch to landscape qualifiers and a configuration
        // change.
        RuntimeEnvironment.setQualifiers("+land");
        mainController.configurationChange();
        main.findViewById(R.id.radioviewbuttonmenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioMenuInPlay).performClick();
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.radioMenuSpinner));
        assertEquals(BASE + "/ip.mp3", shadowOf(app).getNextStartedService().getStringExtra("PlaybackUrl"));
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

        // Registers a 1000 ms duration and no preparation delay for the URL, since the shadow
        // MediaPlayer rejects a data source it has no info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BASE + "/ip.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The shadow application only records startService, so a service instance is built and
        // started here; the asserts expect its playback to show the in-play icon and hide the
        // spinner.
        Robolectric.buildService(WHRadioService.class,
                new Intent("com.teltalix.williamhill.ACTION_START_PLAYBACK").putExtra("PlaybackUrl", BASE + "/ip.mp3"))
                .create().startCommand(0, 1);
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.radioMenuIconInPlay));
        assertEquals(View.GONE, visibility(R.id.radioMenuSpinner));
    }

    @Test
    public void closeStopsPlaybackAndHidesRadio() throws Exception {
        openRadio();
        main.findViewById(R.id.radioviewbuttonclose).performClick();
        // Runs main-looper work posted up to one second ahead, so delayed closing steps finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.teltalix.williamhill.ACTION_STOP_PLAYBACK", shadowOf(app).getNextStartedService().getAction());
        assertEquals(View.GONE, visibility(R.id.radioView));
    }
}
