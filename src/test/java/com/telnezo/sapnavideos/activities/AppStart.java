/*
 * Starts a MockWebServer that answers from stubs/videos.json and points the shared BASE_URL at it.
 * It then opens the list, pulls to refresh twice and taps the top row. It uses MainActivityTest's
 * launch, rows and pullToRefresh, so it waits exactly as the tests do.
 */
package com.telnezo.sapnavideos.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telnezo.sapnavideos.R;
import com.telnezo.sapnavideos.stubs.VideoServer;
import com.telnezo.sapnavideos.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here, not a test: runs MainActivity in its Robolectric host against the video
 * server stand-in and prints what the screen shows after each step. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        // The data path is relative to the working directory, which is the project root under
        // Maven.
        server.setDispatcher(new VideoServer(Paths.get("stubs/videos.json")));
        server.start();
        // Must come before launch. url("/") gives the server's address with the trailing slash
        // that the base URL needs.
        Utils.getInstance().BASE_URL = server.url("/").toString();

        MainActivity activity = MainActivityTest.launch();
        System.out.println("Opened: " + MainActivityTest.rows(activity));
        for (int pull = 1; pull <= 2; pull++) {
            MainActivityTest.pullToRefresh(activity);
            // takeRequest blocks until the next recorded request and removes it, so each pass
            // reads the body that this pull posted.
            System.out.println("Pull to refresh " + pull + " posted [" + URLDecoder.decode(server.takeRequest().getBody().readUtf8(), StandardCharsets.UTF_8)
                    + "], shows: " + MainActivityTest.rows(activity));
        }
        ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0).performClick();
        // Holds the intent that the tap started, read off the activity's shadow.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("Tapped the top row: opened " + opened.getComponent().getClassName()
                + " with video_id " + opened.getStringExtra("video_id"));
        server.shutdown();
    }
}
