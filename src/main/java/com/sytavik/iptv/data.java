/*
 * Channel entry with a name and stream URL. It also carries static settings that splash fills from
 * remote config and that MainActivity and adapter read.
 */
package com.sytavik.iptv;

public class data {
    public static int APPV = 1 ;
    public static int appv = 0;
    /**
     * Used until splash overwrites it; 0 turns off banner rows.
     */
    public static int ads_position = 4;
    String chain ;
    String url ;
    data(String chain, String url){
        this.chain = chain;
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }
    public static String updt;

    public String getChain() {
        return chain;
    }

    public String getUrl() {
        return url;
    }



}
