/*
 * Robolectric tests that drive MainActivity as a user would. Rows are saved straight into the
 * Vidtable store, the activity is launched, and the list is read back off its row views. Network
 * tests queue canned replies on a MockWebServer and point the shared BASE_URL at it before
 * launching. AppStart also uses the static helpers launch, rows and pullToRefresh, so changing
 * their waits changes both.
 */
package com.telnezo.sapnavideos.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.telnezo.sapnavideos.R;
import com.telnezo.sapnavideos.Vidtable;
import com.telnezo.sapnavideos.utils.Utils;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets its own server, which
     * stopServer shuts down afterwards.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Bypasses the network. Every row gets the same fixed image URL, and
     * opensOnStoredVideosNewestFirst expects such a row to show blankicon.
     */
    private static void store(String title, String videourl, String datess) {
        Vidtable video = new Vidtable();
        video.setTitle(title);
        video.setVideourl(videourl);
        video.setDatess(datess);
        video.setImageurl("http://localhost:1/none.jpg");
        video.save();
    }

    static MainActivity launch() {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs whatever those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Title and date of each row on the list, top first, read off the row views. */
    static List<String> rows(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the row views the RecyclerView has attached, so a list taller
        // than the screen yields only its visible rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.videotext)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.date)).getText());
        }
        return rows;
    }

    /** Pulls the list down as a user does, then waits until the reply has been handled. */
    static SwipeRefreshLayout pullToRefresh(Activity activity) throws InterruptedException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.mSwipeRefreshLayout);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has a setter for its listener but no getter, so the listener is read
        // from the private field mListener. Calling it does what releasing a drag would do once
        // the spinner shows.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Polls at most 400 times 25 ms, about 10 s, while toprefresh stays true, idling the main
        // looper each pass so that posted work runs. A timeout fails nothing here, so callers
        // assert isRefreshing and toprefresh afterwards. If toprefresh is false when onRefresh
        // returns, the loop ends at once.
        for (int i = 0; i < 400 && MainActivity.toprefresh; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return swipe;
    }

    @Test
    public void opensOnStoredVideosNewestFirst() {
        store("Older", "v?v=o", "2026-01-01");
        store("Newer", "v?v=n", "2026-01-02");
        MainActivity activity = launch();

        // The rows were stored older first, yet the later datess is shown on top.
        assertEquals(Arrays.asList("Newer 2026-01-02", "Older 2026-01-01"), rows(activity));
        ImageView thumbnail = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.video_icon);
        assertEquals(R.drawable.blankicon, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void opensOnAnEmptyListOnFirstStart() {
        assertEquals(Arrays.asList(), rows(launch()));
    }

    @Test
    public void pullToRefreshPostsNewestDateAndShowsSavedRowsFirst() throws Exception {
        store("Stored", "v?v=s", "2026-01-01");
        server.enqueue(new MockResponse().setBody("[{\"title\":\"A\",\"videourl\":\"v?v=a\",\"datess\":\"2026-02-01\","
                + "\"imageurl\":\"x\"},{\"title\":\"B\",\"videourl\":\"v?v=b\",\"datess\":\"2026-02-02\",\"imageurl\":\"x\"}]"));
        Utils.getInstance().BASE_URL = server.url("/").toString();
        MainActivity activity = launch();

        assertFalse(pullToRefresh(activity).isRefreshing());
        assertFalse(MainActivity.toprefresh);

        // The form body carries the stored row's datess as date.
        assertEquals("date=2026-01-01", server.takeRequest().getBody().readUtf8());
        // The fetched rows come first, newest first, and the stored row stays below them.
        assertEquals(Arrays.asList("B 2026-02-02", "A 2026-02-01", "Stored 2026-01-01"), rows(activity));
        assertEquals(3, Vidtable.count(Vidtable.class));
    }

    @Test
    public void errorReplyAndRefusedConnectionStopSpinnerAndKeepList() throws Exception {
        store("Stored", "v?v=s", "2026-01-01");
        server.enqueue(new MockResponse().setResponseCode(500));
        Utils.getInstance().BASE_URL = server.url("/").toString();
        MainActivity activity = launch();

        assertFalse(pullToRefresh(activity).isRefreshing());
        assertFalse(MainActivity.toprefresh);
        assertEquals(Arrays.asList("Stored 2026-01-01"), rows(activity));

        // With the server down the connection fails, and the same three checks must still hold.
        server.shutdown();
        assertFalse(pullToRefresh(activity).isRefreshing());
        assertFalse(MainActivity.toprefresh);
        assertEquals(Arrays.asList("Stored 2026-01-01"), rows(activity));
    }

    @Test
    public void tappingVideoOpensPlayerOnItsId() {
        store("No id", "https://www.youtube.com/novideo", "2026-01-01");
        // Clip is newer, so it is row 0. Its id is the value of v up to the &, here abc123.
        store("Clip", "https://www.youtube.com/watch?v=abc123&t=10", "2026-01-02");
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.list);

        list.getChildAt(0).performClick();

        // getNextStartedActivity also removes the intent it returns, so the later null check sees
        // only what the second tap started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("abc123", intent.getStringExtra("video_id"));
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, intent.getSerializableExtra("player_style"));
        assertEquals(Orientation.AUTO, intent.getSerializableExtra("orientation"));
        assertTrue(intent.getBooleanExtra("show_audio_ui", false));
        assertTrue(intent.getBooleanExtra("handle_error", false));
        assertEquals(R.anim.fade_in, intent.getIntExtra("anim_enter", 0));
        assertEquals(R.anim.fade_out, intent.getIntExtra("anim_exit", 0));

        // The No id row's URL has no v parameter, so tapping it starts nothing.
        list.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
