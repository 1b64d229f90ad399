// Stand-in for the player-activity library's player screen, which no registry serves: a plain
// screen that the adapter's intent opens; it plays nothing.
package com.thefinestartist.ytpa;

import android.app.Activity;

/**
 * Reads none of the intent extras, unlike the library's screen, which plays video_id.
 */
public class YouTubePlayerActivity extends Activity {
}
