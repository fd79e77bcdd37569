/*
 * Robolectric tests for ImageActivity: it must load the image named by the intent into its
 * ImageView, keep the intent's title in the action bar across pause and resume, and place the
 * banner picked by stored preferences. The image is fetched over real HTTP, so one test serves a
 * small PNG from a local server and polls the main looper until the drawable appears. The banner
 * test reuses the helpers from DetailActivityTest.
 */
package com.belvabex.mod_bussid.modpack1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    /**
     * Runs before every test, so each fresh Robolectric application gets the provider that holds
     * the context Picasso's shared instance is built from.
     */
    @Before
    public void startPicassoProvider() {
        // A device creates the manifest's providers when the app starts; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.belvabex.mod_bussid.modpack1.com.squareup.picasso");
    }

    /**
     * The controller is returned rather than the activity, so a test can drive pause and resume
     * later.
     */
    static ActivityController<ImageActivity> start(String image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("title", "Bus Skin").putExtra("image", image);
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void showsImageFromUrlWithTitleOnEveryResume() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 5 image gives distinctive sizes, so the size checks below tie the drawable to the
        // served bytes.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below; a backlog of 0 means
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/skin.png", exchange -> {
            // The length sent is the exact byte count, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            ActivityController<ImageActivity> controller =
                    start("http://127.0.0.1:" + server.getAddress().getPort() + "/skin.png");
            ImageActivity activity = controller.get();
            ImageView imageview = activity.findViewById(R.id.imageview);
            // Picasso decodes on its own threads and delivers on the main looper, so each round
            // sleeps in real time for the worker and then runs due main-looper tasks; after 100
            // rounds (about 5 seconds of sleep) the null check below fails.
            for (int i = 0; i < 100 && imageview.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            Drawable drawable = imageview.getDrawable();
            assertNotNull(drawable);
            assertEquals(7, drawable.getIntrinsicWidth());
            assertEquals(5, drawable.getIntrinsicHeight());

            assertEquals("Bus Skin", activity.getSupportActionBar().getTitle());
            // The title is overwritten before pause and resume, so the test fails unless the
            // activity sets it again on resume, not only on create.
            activity.getSupportActionBar().setTitle("other");
            controller.pause().resume();
            assertEquals("Bus Skin", activity.getSupportActionBar().getTitle());
        } finally {
            // stop(0) closes at once without waiting for exchanges; being in finally, it frees the
            // port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void showsAdMobOrStartAppBannerAsStored() {
        for (boolean admob : new boolean[] {true, false}) {
            DetailActivityTest.storeBannerPrefs(admob);
            // Nothing is expected to serve this URL; only the banner is checked here.
            ImageActivity activity = start("http://127.0.0.1:9/none.png").get();
            DetailActivityTest.assertBanner((RelativeLayout) activity.findViewById(R.id.admobRL), admob);
        }
    }
}
