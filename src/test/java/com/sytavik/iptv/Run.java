/*
 * Starts LinkServer on stubs/playlist.m3u, opens MainActivity, and prints each channel row as
 * "number name" through AppTest's helpers, asserting nothing.
 */
package com.sytavik.iptv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LinkServer;

/** The README's run, not a test: opens the channel list against stubs/ and prints its rows. */
@RunWith(RobolectricTestRunner.class)
public class Run {

    @Test
    public void run() throws Exception {
        // serve also sets the http proxy properties, which stay set for the rest of the JVM.
        LinkServer server = AppTest.serve("stubs/playlist.m3u");
        for (String row : AppTest.rows(Robolectric.setupActivity(MainActivity.class))) {
            System.out.println(row);
        }
        server.stop();
    }
}
