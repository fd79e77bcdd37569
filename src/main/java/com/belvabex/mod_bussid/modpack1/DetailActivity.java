/*
 * Shows one item handed over in the launching intent's extras: the title goes in a text view, the
 * HTML content in a web view, and an optional video in a player sized to the screen width. Before
 * the views are filled, onCreate reads the ad settings from the "PREF_TIPS_TRICKS" preferences and
 * initializes Mobile Ads with the stored app id. It then calls loadBannerAd, which reads the same
 * preferences through the pref field. That call places either an AdMob smart banner or a StartApp
 * banner in the admobRL container, so pref must be assigned before it.
 */
package com.belvabex.mod_bussid.modpack1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bg.devlabs.fullscreenvideoview.FullscreenVideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;

public class DetailActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read again by loadBannerAd for the banner-enable flag.
     */
    SharedPreferences pref;
    String title;
    String thumbnail;
    String image;
    String video;
    String content;
    TextView titleTV;
    WebView contentTV;
    FullscreenVideoView videoview;
    private AdView adView;
    RelativeLayout admobRL;
    /**
     * Both fall back to "-" when the preference key is absent.
     */
    String app_id,banner_id;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Extras supplied by the launching intent, read under the keys title, thumbnail, image,
        // video and content.
        Bundle b=getIntent().getExtras();

        title=b.getString("title");
        thumbnail=b.getString("thumbnail");
        image=b.getString("image");
        video=b.getString("video");
        content=b.getString("content");
        titleTV=findViewById(R.id.titleTV);
        contentTV=findViewById(R.id.contentTV);
        videoview=findViewById(R.id.videoview);
        admobRL=findViewById(R.id.admobRL);
        context=this;

        // Must be assigned before loadBannerAd runs, because that method reads pref directly.
        pref=getSharedPreferences("PREF_TIPS_TRICKS", MODE_PRIVATE);
        app_id=pref.getString("ADMOBAPPID","-");
        banner_id=pref.getString("ADMOBBANNERID","-");

        // Mobile Ads is initialized before loadBannerAd builds and sends its first request.
        MobileAds.initialize(this, app_id);
        loadBannerAd();

        // Video area spans the screen width with a 2:1 aspect ratio
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The height is half the width, so a 1080 px wide screen gives a 1080 x 540 player.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width/2);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        videoview.setLayoutParams(layoutParams);
        titleTV.setText(title);

        // "-" marks an item without a video; GONE removes the player from the layout so it takes
        // no space. Any other value is used as the stream URL and playback starts on its own.
        if (video.equals("-")) {
            videoview.setVisibility(View.GONE);
        }
        else {
            videoview.videoUrl(video).enableAutoStart();
        }

        // Renders the content string as an HTML page decoded as UTF-8.
        contentTV.loadData(content, "text/html; charset=utf-8", "UTF-8");
    }

    /**
     * Picks the ad network from ADMOBBANNERENABLE, which reads as true when the key is missing, so
     * AdMob is the default. In both branches the container is made visible and gets exactly one
     * banner.
     */
    public void loadBannerAd() {
        if (pref.getBoolean("ADMOBBANNERENABLE",true)) {
            admobRL.setVisibility(View.VISIBLE);
            adView =new AdView(this);

            // One params object serves both the container and the AdMob view: full parent width,
            // height wrapped to the banner.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            admobRL.setLayoutParams(layoutParams);
            adView.setLayoutParams(layoutParams);

            adView.setAdUnitId(banner_id);
            // SMART_BANNER lets the SDK choose the banner height from the device's screen width.
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Every callback is empty, so a failed load leaves the container visible with an empty
            // AdView in it.
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    // Banner ad is loaded
                }

                @Override
                public void onAdFailedToLoad(int errorCode){
                    // Ad request failed
                }

                @Override
                public void onAdOpened(){
                    // Ad opened
                }

                @Override
                public void onAdClosed(){
                    // Ad closed
                }

                @Override
                public void onAdLeftApplication(){
                    // User left the application after clicking on the ad
                }
            });

            admobRL.addView(adView);
        }
        else {
            // StartApp branch: the container wraps its content, and the banner is placed inside it
            // with RelativeLayout rules.
            admobRL.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            admobRL.setLayoutParams(params);

            Banner StartappBanner = new Banner(context);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Center it horizontally
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Align it to the bottom of the screen
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Add content to the main layout with the specified layout parameters
            admobRL.addView(StartappBanner, bannerParameters);
        }
        // Raises the container above its sibling views so other content does not draw over the
        // banner.
        admobRL.bringToFront();
    }
}
