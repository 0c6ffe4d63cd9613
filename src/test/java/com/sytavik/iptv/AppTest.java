/*
 * Robolectric tests that drive MainActivity, the dmca player, the update prompt and the banner
 * adapter against a LinkServer started for each test. setUp serves stubs/playlist.m3u and routes
 * HTTP through it as a proxy. Tests read the rows only after the main looper and background work
 * have run through await. tearDown restores the static data fields that some tests change, because
 * they would otherwise leak into later tests in the same JVM.
 */
package com.sytavik.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import server.LinkServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Rows as rows() builds them, "number name", in the order stubs/playlist.m3u lists them.
     */
    static final List<String> CHANNELS = Arrays.asList("CH1 News 24", "CH2 Sport One", "CH3 Movies");

    /**
     * serveBody replaces this, so tearDown always stops the server that is current.
     */
    LinkServer server;

    @Before
    public void setUp() throws Exception {
        server = serve("stubs/playlist.m3u");
    }

    @After
    public void tearDown() {
        server.stop();
        // 4 is the banner spacing that bannersTakeEveryAdsPositionthRowOfLongLists and the plain
        // channel tests expect.
        data.appv = 0;
        data.ads_position = 4;
    }

    /** Starts the stand-in server and points reget.api's host at it, as the README's run does. */
    static LinkServer serve(String playlist) throws Exception {
        // With username 4242 the link API hands out username 4242 * 3 + 1000000 = 1012726, which
        // channelListShowsThePlaylist checks in the saved URL.
        LinkServer server = new LinkServer(playlist, 4242, "pass");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Serves a playlist with this body in place of stubs/playlist.m3u. */
    void serveBody(String body) throws Exception {
        File page = File.createTempFile("page", ".m3u");
        page.deleteOnExit();
        Files.write(page.toPath(), body.getBytes());
        // The new server binds a fresh ephemeral port, so serve must run again to point the proxy
        // port at it.
        server.stop();
        server = serve(page.getPath());
    }

    /** Runs the main looper until what is asked for shows, or gives null after 10 seconds. */
    static <T> T await(Callable<T> shown) throws Exception {
        // Each of the 500 passes advances the main looper 20 ms and also sleeps 20 ms of real time
        // so network threads can finish, which gives roughly 10 seconds in all.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T t = shown.call();
            if (t != null) return t;
            Thread.sleep(20);
        }
        return null;
    }

    /** The rows that the channel list shows, "CH1 name", … */
    static List<String> rows(MainActivity activity) throws Exception {
        // If the list never fills, rv stays null and the loop yields an empty list, so the
        // caller's assertion fails instead of throwing.
        RecyclerView rv = await(() -> activity.rv.getChildCount() > 0 ? activity.rv : null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.ch)).getText() + " "
                    + ((TextView) row.findViewById(R.id.namch)).getText().toString().trim());
        }
        return rows;
    }

    @Test
    public void channelListShowsThePlaylist() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(CHANNELS, rows(activity));
        assertEquals(View.GONE, activity.pb.getVisibility());
        assertEquals("http://127.0.0.1:" + server.port() + "/get.php?username=" + (4242 * 3 + 1000000)
                + "&password=pass&type=m3u", activity.getPreferences(Context.MODE_PRIVATE).getString("thefumesurl", null));

        // A tvg-logo attribute must not leak into the name: the row should still read "CH1 News
        // 24", and the next line should become the channel URL.
        serveBody("#EXTM3U\n#EXTINF:-1 tvg-logo=\"http://logos.example/news.png\",News 24\nhttp://streams.example/live/news.ts\n");
        MainActivity logos = Robolectric.setupActivity(MainActivity.class);
        assertEquals(CHANNELS.subList(0, 1), rows(logos));
        assertEquals("http://streams.example/live/news.ts", ((adapter) logos.rv.getAdapter()).datas.get(0).getUrl().trim());
    }

    @Test
    public void cachedUrlServesWhenTheLinkApiFails() throws Exception {
        assertEquals(CHANNELS, rows(Robolectric.setupActivity(MainActivity.class)));
        // Only the link API goes through the proxy, so with the proxy on port 1 that API fails,
        // while the playlist URL that the first run saved in preferences still reaches the server
        // on 127.0.0.1.
        System.setProperty("http.proxyPort", "1"); // nothing answers there
        assertEquals(CHANNELS, rows(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void bodyWithoutPlaylistShowsToast() throws Exception {
        serveBody("<html>Service unavailable</html>");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("please check your connection", await(ShadowToast::getTextOfLatestToast));
        // With no playlist parsed, no adapter is ever set and the progress bar stays visible.
        assertNull(activity.rv.getAdapter());
        assertEquals(View.VISIBLE, activity.pb.getVisibility());
    }

    @Test
    public void tapOpensThePlayer() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        rows(activity);
        // Row 1 is the second channel, Sport One, so both of its extras are checked.
        activity.rv.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(dmca.class.getName(), started.getComponent().getClassName());
        assertEquals("http://streams.example/live/sport.ts", started.getStringExtra("url").trim());
        assertEquals("Sport One", started.getStringExtra("namch").trim());
    }

    @Test
    public void playerPlaysTheUrlUnderTheName() {
        Intent intent = new Intent().putExtra("url", "http://streams.example/live/news.ts").putExtra("namch", "News 24");
        dmca player = Robolectric.buildActivity(dmca.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.vv);
        assertEquals("http://streams.example/live/news.ts", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("News 24", player.getTitle());
    }

    @Test
    public void newerVersionOpensTheUpdatePrompt() {
        // Any appv above APPV should send MainActivity to the update screen, whose button opens
        // data.updt in a viewer.
        data.appv = data.APPV + 1;
        data.updt = "https://updates.example/app.apk";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(update.class.getName(), prompt.getComponent().getClassName());
        update screen = Robolectric.buildActivity(update.class, prompt).setup().get();
        screen.up.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(data.updt), view.getData());
    }

    @Test
    public void checksOnPackageAndBannerStopTheApp() throws Exception {
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(splash.class).setup());
        // The top stack frame belongs to splash, so the NullPointerException comes from splash's
        // own code and not from the framework.
        assertEquals(splash.class.getName(), stop.getStackTrace()[0].getClassName());

        data.ads_position = 2;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        stop = assertThrows(NullPointerException.class, () -> rows(activity));
        // With banners every 2nd row, building the rows throws from a method named help.
        assertEquals("help", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void bannersTakeEveryAdsPositionthRowOfLongLists() {
        List<data> channels = new ArrayList<>();
        for (int i = 0; i < 15; i++) channels.add(new data("ch" + i, "http://streams.example/" + i));
        adapter list = new adapter(channels);
        // 15 channels with ads_position 4 give banners at rows 4, 8, 12 and 16, so the count is 15
        // + 4 = 19.
        assertEquals(19, list.getItemCount());
        for (int row = 0; row < 19; row++)
            assertEquals("row " + row, row % 4 == 0 && row != 0, list.getItemViewType(row) == list.ADS_ID);

        // The same adapter gives a different count once ads_position changes, so the count is read
        // afresh on each call; 0 and 15 both give the plain 15 rows.
        data.ads_position = 0;
        assertEquals(15, list.getItemCount());
        assertNotEquals(list.ADS_ID, list.getItemViewType(4));
        data.ads_position = 15;
        assertEquals(15, list.getItemCount());
    }
}
