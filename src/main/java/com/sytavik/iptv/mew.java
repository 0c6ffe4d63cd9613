/*
 * deco turns a Base64 string into UTF-8 text and is used to build values that are compared
 * elsewhere.
 */
package com.sytavik.iptv;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class mew {
    public static String cte = "Y2EtYXBwLXB1Yi02Nzg5MDY1MDc0ODQxNTMwLw==";
    public static String deco(String ss){
        byte[] dataDec = Base64.decode(ss, Base64.DEFAULT);
        String decodedString = "";

        try {
            // Base64.decode throws on malformed input before this point; the finally block returns
            // whatever decodedString holds, which is empty if the charset conversion fails.
            decodedString = new String(dataDec, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }finally {
            return decodedString;
        }
    }
    // deliberately throws a NullPointerException
    public static void help(){
        String kelo = null;
        kelo.getBytes();
    }
}
