/*
 * Sends one blocking GET to a fixed API address and returns the "url" field of the JSON reply. It
 * returns null on a network or JSON error, so callers must run it off the UI thread, as
 * MainActivity does.
 */
package com.sytavik.iptv;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class reget {
    public static String qsdqZA = "Y29tLnQ=";
    String result = null;
    String url = null;
    String api = "http://links.example/index.php?p=api-getlink";
    String getListUrl(){

        try {
            OkHttpClient okclient = new OkHttpClient();

            Request request = new Request.Builder().url(api).build();

            Response res = okclient.newCall(request).execute();
            result = res.body().string();

            // A body that is not a JSON object, or one without "url", throws JSONException and
            // ends in the null return.
            JSONObject json = new JSONObject(result);

            url = json.getString("url");

            Log.v("test", " new url "+ url);

            return url;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

}
