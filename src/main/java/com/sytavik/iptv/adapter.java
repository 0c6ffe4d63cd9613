/*
 * Feeds the channel list into a RecyclerView and inserts a banner row at every nonzero multiple of
 * data.ads_position. getRealPosition maps a visible row back to its channel index by skipping the
 * banner rows. Tapping a channel records its row and shows a loaded interstitial first, or
 * otherwise opens dmca with that channel's url and name. Closing the interstitial opens the
 * channel and starts loading the next ad.
 */
package com.sytavik.iptv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String zdeaz = "aGdzcy5p";
    public static String sjkhgf6gfd = "MjA3ODAxNzIwMw==";

    /**
     * The constructor replaces this with the caller's list, which is shared rather than copied.
     */
    List<data> datas = new ArrayList<>();
    /**
     * Set before the interstitial is shown, because chainintent reads it later when the ad closes.
     */
    int clickedPosition = 0;

    public adapter(List<data> datas) {
        this.datas = datas;
    }

    /**
     * Every new MyHolder replaces this field, so taps show the instance created by the most recent
     * holder.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Any value other than the default view type 0 works to tell banner rows apart.
     */
    int ADS_ID = 646898;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return
                viewType  == ADS_ID ? new ads(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads, parent, false)):
                        new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // Banner rows need no binding; their ad is requested in the ads constructor.
        if(viewType != ADS_ID){
            MyHolder hd = (MyHolder) holder;
            data dt = datas.get(getRealPosition(position));

            // Labels count channels only: with ads_position 4, row 5 maps to index 4 and shows
            // CH5, and row 4 is a banner.
            hd.ch.setText("CH" + (getRealPosition(position) + 1));
            hd.tv.setText(dt.getChain());
        }
    }

    @Override
    public int getItemCount() {
        int additionalContent = 0;
        // Example: 10 channels with ads_position 4 give (10 - 2) / 3 = 2 extra rows, 12 in all; no
        // rows are added when ads_position is 0 or 1, or the list is not longer than it.
        if(datas.size()>0 && data.ads_position>1) {
            if (datas.size() > data.ads_position)// after the first ads_position channels, a banner comes before each ads_position - 1 more
                additionalContent = (datas.size() - 2) / (data.ads_position - 1);
        }
        return datas.size() + additionalContent;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is never a banner, and checking for 0 first avoids a modulo by zero.
        return data.ads_position != 0 && position % data.ads_position == 0 && position != 0?ADS_ID: super.getItemViewType(position);
    }



    class ads extends RecyclerView.ViewHolder {

        private  AdView mAdView;
        public ads(View itemView) {
            super(itemView);

            mAdView = itemView.findViewById(R.id.ad_view);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mAdView.loadAd(adRequest);

            // crash when the banner ad unit id has been changed
            if(!mAdView.getAdUnitId().equals(mew.deco(mew.cte)+ mew.deco(dmca.sqdsfqfhd)))
                mew.help();

        }
    }
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView ch;


        public MyHolder(final View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.namch);
            ch = itemView.findViewById(R.id.ch);

            // Each channel holder creates a fresh interstitial and starts loading it straight
            // away.
            mInterstitialAd = new InterstitialAd(itemView.getContext());
            mInterstitialAd.setAdUnitId(mew.cte+ sjkhgf6gfd);

            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next ad before opening the recorded channel.
                    requestNewInterstitial();
                    chainintent(itemView);
                }

            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = getAdapterPosition();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        chainintent(v);
                    }




                }
            });

        }

    }



    /**
     * Converts the recorded row to a channel index and starts dmca with the extras "url" and
     * "namch".
     */
    private void chainintent(View v){

        data  dt = datas.get(getRealPosition(clickedPosition));

        Bundle b = new Bundle();
        Intent i = new Intent(v.getContext(),dmca.class);
        b.putString("url",dt.getUrl());
        b.putString("namch",dt.getChain());
        i.putExtras(b);
        v.getContext().startActivity(i);
    }
    private int getRealPosition(int position) {
        // Subtracts the banners above the row: with ads_position 4, row 7 has 7 / 4 = 1 banner
        // above it, so it maps to channel index 6.
        return data.ads_position == 0 ? position : position - position/data.ads_position;
    }

    private void  requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("22485867402DF556DF7F6A0E9F985248")
                .build();
        // Loading is asynchronous; until it completes, isLoaded returns false and taps open the
        // channel directly.
        mInterstitialAd.loadAd(adRequest);
    }
}
