/*
 * Robolectric tests that start DetailActivity with intent extras and check what it shows: the
 * title text, the HTML content loaded into a WebView, a video player sized to the screen width or
 * hidden, and a banner picked by stored preferences. start sets the activity up and drains the
 * main looper so that posted work has run before any assertion. storeBannerPrefs must run before
 * start, because the banner test writes the preferences ahead of each new activity; assertBanner
 * then inspects the result. ImageActivityTest reuses these two banner helpers.
 */
package com.belvabex.mod_bussid.modpack1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Only compared with the URI the VideoView records; "-" is the other video value the tests
     * pass, and it must leave the player hidden.
     */
    static final String VIDEO = "http://127.0.0.1/bus.mp4";

    /**
     * setup() drives create, start, postCreate, resume and visible, so the views are attached and
     * laid out; idling the main looper then runs whatever the activity posted before the caller
     * asserts.
     */
    static DetailActivity start(String video) {
        // The content holds a non-ASCII character, so the test also shows it arrives intact with
        // the charset declared as UTF-8.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("title", "Bus Mod").putExtra("thumbnail", "t.png").putExtra("image", "i.png")
                .putExtra("video", video).putExtra("content", "<p>Käse</p>");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * commit() writes synchronously, so both values are stored before the next activity starts;
     * the fixed unit id is what assertBanner compares against.
     */
    static void storeBannerPrefs(boolean admob) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF_TIPS_TRICKS", Context.MODE_PRIVATE)
                .edit().putBoolean("ADMOBBANNERENABLE", admob).putString("ADMOBBANNERID", "unit-7").commit();
    }

    /** Checks what loadBannerAd put in admobRL for the stored ADMOBBANNERENABLE. */
    static void assertBanner(RelativeLayout admobRL, boolean admob) {
        // Only the first child of admobRL is examined, so the banner is expected at index 0.
        View banner = admobRL.getChildAt(0);
        if (admob) {
            // If a StartApp Banner was added instead, these casts throw ClassCastException and the
            // test fails.
            assertEquals("unit-7", ((AdView) banner).getAdUnitId());
            assertEquals(AdSize.SMART_BANNER, ((AdView) banner).getAdSize());
        } else {
            assertTrue(banner instanceof Banner);
            // getRules is indexed by the verb constants, and TRUE (-1) marks a rule set without an
            // anchor view, so these check that the banner is centred horizontally and pinned to
            // the parent's bottom.
            int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        }
    }

    @Test
    public void showsTitleAndHtmlContent() {
        DetailActivity activity = start("-");
        assertEquals("Bus Mod", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
        // This returns the arguments of the last loadData call; it is null, and the next line
        // throws, if the content was loaded some other way.
        ShadowWebView.LoadData data = shadowOf((WebView) activity.findViewById(R.id.contentTV)).getLastLoadData();
        assertEquals("<p>Käse</p>", data.data);
        assertEquals("text/html; charset=utf-8", data.mimeType);
    }

    @Test
    public void playsVideoAtScreenWidthAndHidesPlayerForDash() {
        assertEquals(View.GONE, start("-").findViewById(R.id.videoview).getVisibility());

        DetailActivity activity = start(VIDEO);
        View player = activity.findViewById(R.id.videoview);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player must be exactly as wide as the screen and half as tall; for example, a
        // 321-pixel width expects 160, because integer division rounds down.
        assertEquals(width, player.getWidth());
        assertEquals(width / 2, player.getHeight());
        // The player is a ViewGroup whose first child is the VideoView, as the FullscreenVideoView
        // stub builds it.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) player).getChildAt(0));
        assertEquals(VIDEO, video.getVideoURIString());
        // The prepared listener is fired by hand with a null player; with auto start enabled it
        // calls start, which the shadow records as START.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void showsAdMobOrStartAppBannerAsStored() {
        // Each setting is followed by a fresh activity, so both branches of assertBanner run.
        storeBannerPrefs(true);
        assertBanner((RelativeLayout) start("-").findViewById(R.id.admobRL), true);
        storeBannerPrefs(false);
        assertBanner((RelativeLayout) start("-").findViewById(R.id.admobRL), false);
    }
}
