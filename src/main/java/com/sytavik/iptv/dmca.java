/*
 * Full-screen player that takes a stream URL and a title from the starting Intent's "url" and
 * "namch" extras, shows the title, and starts the VideoView on that URL as soon as the activity is
 * created.
 */
package com.sytavik.iptv;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

public class dmca extends AppCompatActivity {

    public static String sqdsfqfhd = "NjMwMDk3ODExMQ==";

    VideoView vv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmca);
        setTitle(getIntent().getStringExtra("namch"));

        vv = findViewById(R.id.video);
        vv.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        vv.start();
    }
}
