/*
 * Tests the side menu list on the main screen: sections and rows come from a site request, icons
 * are bundled or downloaded then cached, rows navigate only while ValidationState is valid, and
 * the radio row hides the list and shows the radio panel. showMenu sets main and list, which row
 * and press use, so it runs first.
 */
package com.teltalix.williamhill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest extends Fixture {

    private ApplicationMainWebActivity main;
    private ListView list;

    private void showMenu() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG is served so the downloaded icon decodes to a Bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        files.put("/icon.png", png.toByteArray());
        main = startMainShowingSite();
        list = (ListView) main.findViewById(R.id.sideMenu);
        // The adapter is set only once the menu reply has arrived, so it is awaited.
        waitUntil(() -> list.getAdapter() != null);
        main.drawerLayout.openDrawer(Gravity.START);
        slideDrawer(main);
    }

    private View row(int position) {
        // No convertView is passed, so each call builds a fresh row and loads its icon anew; the
        // cache check relies on this.
        return list.getAdapter().getView(position, null, list);
    }

    private void press(int position) {
        // Lets 100 ms of main-looper work run first; getChildAt counts visible children, so it
        // matches the adapter position only while the list is at its top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.performItemClick(list.getChildAt(position), position, position);
        slideDrawer(main);
    }

    @Test
    public void sectionsAndRowsComeFromTheSiteWithIcons() throws Exception {
        showMenu();
        assertEquals(true, requests.contains("GET /site?src=app&appVersion1.0/&_json_data_=sidemenu.t"));
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) row(i).findViewById(R.id.sidemenuRowTitle)).getText().toString());
        }
        assertEquals(List.of("Sports", "Football", "Tennis", "Radio", "In Play", "Live"), titles);
        ImageView football = (ImageView) row(1).findViewById(R.id.sidemenuRowIcon);
        // Row 1 uses the bundled radio drawable, so no download is involved.
        assertEquals(R.drawable.sidemenu_icon_radio, shadowOf(football.getDrawable()).getCreatedFromResId());

        ImageView tennis = (ImageView) row(2).findViewById(R.id.sidemenuRowIcon);
        waitUntil(() -> tennis.getDrawable() != null);
        assertNotNull(((BitmapDrawable) tennis.getDrawable()).getBitmap());
        // A second fresh row 2 must get its drawable at once, with no icon request added once all
        // queued downloads end.
        long downloads = iconRequestsOnceDownloadsEnd();
        ImageView cached = (ImageView) row(2).findViewById(R.id.sidemenuRowIcon);
        assertNotNull(cached.getDrawable());
        assertEquals(downloads, iconRequestsOnceDownloadsEnd());
    }

    /** Rows made before the first download ended each fetch the icon; AsyncTask runs those one after another. */
    private long iconRequestsOnceDownloadsEnd() throws InterruptedException {
        CountDownLatch ended = new CountDownLatch(1);
        // The serial executor runs one task at a time in order, so this task ends only after every
        // download queued before it; the 10 s bound fails a stuck run instead of hanging.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        assertTrue(ended.await(10, TimeUnit.SECONDS));
        return requests.stream().filter(r -> r.equals("GET /icon.png")).count();
    }

    @Test
    public void rowsNavigateOnlyAfterValidation() throws Exception {
        showMenu();
        ValidationState.getInstance().setValid(false);
        // While invalid, pressing Live leaves the site address loaded and the list visible; once
        // valid it loads the row's link and the list becomes INVISIBLE, not GONE.
        press(5);
        assertEquals(BASE + "/site?src=app", lastUrl(main));
        assertEquals(View.VISIBLE, list.getVisibility());
        ValidationState.getInstance().setValid(true);
        press(5);
        assertEquals(BASE + "/site/live", lastUrl(main));
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void radioRowClosesDrawerThenShowsRadio() throws Exception {
        showMenu();
        press(3);
        assertEquals(View.INVISIBLE, list.getVisibility());
        View radio = main.findViewById(R.id.radioView);
        assertEquals(View.VISIBLE, radio.getVisibility());
        // The radio feed is fetched after the panel shows, so its request is awaited.
        waitUntil(() -> requests.contains("GET /radio.xml"));
        assertEquals(true, requests.contains("GET /radio.xml"));
    }
}
