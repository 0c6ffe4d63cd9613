/*
 * Full-screen launch screen that checks the package name and then fetches Firebase Remote Config
 * without caching. Its completion callback copies onof, updt, appv and ads_position into this
 * activity's preferences and then into data's static fields. A fixed 3.5 second timer opens
 * MainActivity whether or not the fetch has finished, so a slow fetch leaves data's initial values
 * in place. An onof value of "off" stops the app.
 */
package com.sytavik.iptv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class splash extends AppCompatActivity {
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        // crash when the package name has been changed
        if(!getPackageName().equals(mew.deco(reget.qsdqZA) + mew.deco(adapter.zdeaz)+ mew.deco("cHR2"))){
                String mmm = null;
                mmm.getBytes();
        }


        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);


        // default values for the remote config parameters
        mFirebaseRemoteConfig.setDefaults(R.xml.defaults);

        fetchRemoteConfig();
        Handler handler = new Handler();
        // The delay runs independently of the fetch, and finish() keeps Back from returning to the
        // splash.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mInHome = new Intent(splash.this,MainActivity.class);
                startActivity(mInHome);
                finish();
            }
        },3500);

    }

    private void fetchRemoteConfig(){

        // A zero expiration asks for fresh values on every launch instead of reusing cached ones.
        long cacheExpiration = 0;

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Only a successful fetch activates new values; otherwise the reads
                            // below return the previously active values or the defaults.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        // getPreferences is private to this activity, so MainActivity's own
                        // getPreferences file never sees these keys.
                        getPreferences(Context.MODE_PRIVATE).edit().putString("onof",mFirebaseRemoteConfig.getString("onof")).commit();
                        getPreferences(Context.MODE_PRIVATE).edit().putString("updt",mFirebaseRemoteConfig.getString("updt")).commit();
                        // Integer.parseInt throws NumberFormatException if the remote value is not
                        // a plain integer, which ends the callback before data is updated.
                        getPreferences(Context.MODE_PRIVATE).edit().putInt("appv",Integer.parseInt(mFirebaseRemoteConfig.getString("appv"))).commit();
                        getPreferences(Context.MODE_PRIVATE).edit().putInt("ads_position",Integer.parseInt(mFirebaseRemoteConfig.getString("ads_position"))).commit();


                        // The fallbacks in these reads apply only to missing keys; the lines above
                        // always write all four, so the fetched or default config values are what
                        // data receives.
                        String test = getPreferences(Context.MODE_PRIVATE).getString("onof","on");
                        data.updt = getPreferences(Context.MODE_PRIVATE).getString("updt","https://updates.example/app.apk");
                        data.appv = getPreferences(Context.MODE_PRIVATE).getInt("appv",data.APPV);
                        data.ads_position = getPreferences(Context.MODE_PRIVATE).getInt("ads_position",5);
                        // remote kill switch
                        if(test.equals("off")){
                            String mybe = null;
                            mybe.getBytes();
                        }


                    }
                });
    }
}
