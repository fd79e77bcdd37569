/*
 * Shows one image, loaded by Picasso from the URL passed in the intent extras, and puts the passed
 * title in the action bar. Ad setup matches the detail screen. onCreate reads the ad ids from the
 * "PREF_TIPS_TRICKS" preferences, initializes Mobile Ads, and then calls loadBannerAd. That method
 * fills admobRL with an AdMob or a StartApp banner, chosen by a stored flag. Only after that does
 * the image load start. The title is applied in onResume, so it is set again each time the screen
 * returns to the foreground.
 */
package com.belvabex.mod_bussid.modpack1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;

public class ImageActivity extends AppCompatActivity {
    SharedPreferences pref;
    String title;
    String image;
    ImageView imageview;

    private AdView adView;
    RelativeLayout admobRL;
    String app_id,banner_id;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        imageview=findViewById(R.id.imageview);
        // Only the title and image keys are read; image is the URL that Picasso loads.
        Bundle b=getIntent().getExtras();

        title=b.getString("title");
        image=b.getString("image");
        admobRL=findViewById(R.id.admobRL);
        context=this;

        // Assigned before loadBannerAd, which reads the enable flag from this same field.
        pref=getSharedPreferences("PREF_TIPS_TRICKS", MODE_PRIVATE);
        app_id=pref.getString("ADMOBAPPID","-");
        banner_id=pref.getString("ADMOBBANNERID","-");

        // Initialization comes before the banner request that loadBannerAd sends.
        MobileAds.initialize(this, app_id);
        loadBannerAd();

        // Picasso fetches the image off the main thread and sets it on imageview once it has been
        // decoded.
        Picasso.get().load(image).into(imageview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the action bar title is set again after any
        // return to this screen.
        getSupportActionBar().setTitle(title);
    }
    public void loadBannerAd() {
        // ADMOBBANNERENABLE reads as true when the key is missing, so AdMob is chosen unless the
        // flag is stored as false.
        if (pref.getBoolean("ADMOBBANNERENABLE",true)) {
            admobRL.setVisibility(View.VISIBLE);
            adView =new AdView(this);

            // One params object serves both the container and the AdMob view: full width, height
            // wrapped to the banner.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            admobRL.setLayoutParams(layoutParams);
            adView.setLayoutParams(layoutParams);

            adView.setAdUnitId(banner_id);
            adView.setAdSize(AdSize.SMART_BANNER);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Every callback is empty, so a load failure leaves the empty AdView in a visible
            // container.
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
        else { //startapp
            // The container wraps its content here, and the StartApp banner fills its width and
            // sits at its bottom.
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
        // Raises the banner container above its siblings so the image view does not cover it.
        admobRL.bringToFront();
    }
}
