/*
 * Shows the channel list. On each resume it first opens the update screen when the remotely set
 * version is higher than the built one. A background task then asks reget for a playlist URL and
 * caches it in this activity's preferences, or falls back to the cached copy when the request
 * fails. The username number inside that URL is rewritten, and getlist downloads the playlist,
 * splits it into name/URL pairs and hands them to adapter on the UI thread.
 */
package com.sytavik.iptv;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {

    Context ctx = this;
    RecyclerView rv;
    ProgressBar pb;

    public static String dshf89 = "Nzk4NDk1MDAwMA==";

    /**
     * Rewritten username number, assigned on the UI thread in onPostExecute each time the activity
     * resumes.
     */
    long user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rv = findViewById(R.id.RecycleListView);
        // RecyclerView lays out nothing without a layout manager, so this is set before getlist
        // supplies an adapter.
        rv.setLayoutManager(new LinearLayoutManager(this));
        pb = findViewById(R.id.pgbar);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // data.appv starts at 0 and is changed only by splash's remote config callback, so this
        // never fires before that callback has stored a value above data.APPV.
        if (data.appv>data.APPV) {
            Intent up = new Intent(this,update.class);
            startActivity(up);
        }

        new AsyncTask<Void,Void,String>(){// fetch the list url and cache it in preferences
            @Override
            protected String doInBackground(Void... params) {
                String listUrl = new reget().getListUrl();
                if(listUrl != null) {
                    // commit() writes synchronously, which is why it stays in the background
                    // method rather than in onPostExecute.
                    getPreferences(MODE_PRIVATE).edit().putString("thefumesurl", listUrl).commit();
                }
                return listUrl;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if(s != null) {//if listUrl from public else listUrl from preferences

                    // The username is the text between "username=" and "&password="; a URL without
                    // those markers, or with a non-numeric value there, makes substring or
                    // parseLong throw.
                    String us = s.substring(s.indexOf("username=") + "username=".length(),s.indexOf("&password="));//get username
                    // decode the real username
                    user= Long.parseLong(us);
                    // Example: 1000030 becomes (1000030 - 1000000) / 3 = 10; integer division
                    // drops the remainder, so 1000031 also gives 10.
                    user=(user - 1000000)/3;


                    // replace swaps every occurrence of the original digits anywhere in the URL,
                    // not only in the username field.
                    new getlist().execute(s.replace(us,String.valueOf(user)));

                }else {
                    // The cache exists only after an earlier successful fetch; without it no list
                    // loads and the progress bar stays visible.
                    String temp = getPreferences(Context.MODE_PRIVATE).getString("thefumesurl",null);
                    if (temp != null) {
                        String us2 = temp.substring(temp.indexOf("username=") + "username=".length(),temp.indexOf("&password="));

                        user= Long.parseLong(us2);
                        user=(user - 1000000)/3;

                        new getlist().execute(temp.replace(us2,String.valueOf(user)));
                    }
                }
            }
        }.execute();
    }

    /**
     * Fields filled in doInBackground are read in onPostExecute; AsyncTask makes those writes
     * visible on the UI thread.
     */
    class getlist extends AsyncTask<String,Void,Void>{

        List<data> pl = new ArrayList<>();
        String result = null;
        String channelName = null ;
        String channelUrl = null;
        @Override
        protected Void doInBackground(String... params) {
            try {
                OkHttpClient okclient = new OkHttpClient();
                Request request = new Request.Builder().url(params[0]).build();
                Response res = okclient.newCall(request).execute();
                result = res.body().string();

                // Only text containing "#EX" is parsed; chain[0] is whatever precedes the first
                // '#', so the loop starts at 1.
                if(result != null && result.contains("#EX") ) {
                    String chain[] = result.split("#");
                    for(int i=1;i< chain.length;i++){
                        int http = chain[i].indexOf("http", chain[i].indexOf(','));// the stream's link follows the name, not a logo's link before it
                        if (http >= 0) {
                            channelName = chain[i].substring(chain[i].indexOf(',') + 1, http);
                            channelUrl = chain[i].substring(http, chain[i].length());

                            pl.add(new data(channelName,channelUrl));

                        }

                    }
                }else {
                    // toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this,"please check your connection",Toast.LENGTH_LONG).show();
                        }
                    });
                }



            } catch (IOException e) {
                // On failure result stays null, so onPostExecute shows the connection toast.
                e.printStackTrace();
                Log.v("test",e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // If "#EX" was present but no entry had a link, the list stays empty and no toast is
            // shown.
            if (pl.size()>0) {
                pb.setVisibility(View.GONE);
                rv.setAdapter(new adapter(pl));
            }else if (result == null) {// the download failed
                Toast.makeText(MainActivity.this,"please check your connection",Toast.LENGTH_LONG).show();
            }
        }
    }

}
