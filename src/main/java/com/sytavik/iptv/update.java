/*
 * Update prompt that MainActivity opens when the remote version is higher; its button opens
 * data.updt with ACTION_VIEW. splash's callback sets updt and appv together, so updt is filled
 * whenever this screen can appear.
 */
package com.sytavik.iptv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class update extends AppCompatActivity {

    Button up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        up = findViewById(R.id.update);

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent play = new  Intent(Intent.ACTION_VIEW, Uri.parse(data.updt));
                startActivity(play);

            }
        });
    }
}
