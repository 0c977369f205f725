/*
 * Drives the draw ad SDK end to end under Robolectric. A loopback HTTP server serves the ad image,
 * and a proxied listener prints each callback and keeps the loaded ad. For pattern 1 and then
 * pattern 2, the loop builds a slot pointing at that server, loads it, polls the main looper until
 * the ad arrives, attaches its view and clicks it. After the server stops, two fixed contents go
 * through EntryCache, and each entry's value and state are printed.
 */
package com.meishu.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.R;
import com.meishu.sdk.core.AdConfig;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.platform.ms.draw.MeishuDrawAdWrapper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CacheEntry;
import unnamed.EntryCache;

/**
 * The host app's part, run under Robolectric: loads an image and a video draw ad, shows and clicks
 * each, then loads two cache entries. The image comes from -Dimage=path, or ad.png beside this file.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawAdExample {

    /**
     * Set by the listener proxy when onAdLoaded runs on the main looper; reset to null before each
     * load so the wait loop can tell the new ad from the previous one.
     */
    private IDrawAd loaded;

    @Test
    public void run() throws Exception {
        // Read once, before the server starts, so the handler serves the same bytes on every
        // request.
        byte[] image = Files.readAllBytes(Paths.get(System.getProperty("image",
                "src/example/java/com/meishu/sdk/example/ad.png")));
        // Port 0 lets the system choose a free port, which is read back for the base URL; only the
        // loopback address is bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            System.out.println("server: GET " + exchange.getRequestURI());
            // Only /ad.png gets a body; the monitor, video and landing paths answer 200 with none,
            // and a length of -1 tells HttpServer that no body follows.
            byte[] body = exchange.getRequestURI().getPath().equals("/ad.png") ? image : new byte[0];
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.init(new AdConfig(true));
        // A dynamic proxy routes every DrawAdListener method through one lambda; returning null is
        // enough because every method returns void.
        DrawAdLoader loader = new DrawAdLoader(activity, (DrawAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DrawAdListener.class}, (proxy, method, args) -> {
                    // args is null for callbacks without parameters, such as onAdExposure, so it
                    // is checked before args[0]; platform errors also print their code.
                    System.out.println(method.getName() + (args != null && args[0] instanceof AdPlatformError
                            ? " " + ((AdPlatformError) args[0]).getCode() : ""));
                    if (method.getName().equals("onAdLoaded")) {
                        loaded = (IDrawAd) args[0];
                        loaded.setInteractionListener(() -> System.out.println("onAdClicked"));
                    }
                    return null;
                }));

        // Pattern 1 runs as the image ad and pattern 2 as the video ad, matching the printed
        // label.
        for (int pattern : new int[]{1, 2}) {
            NativeAdSlot slot = new NativeAdSlot();
            slot.setAdPatternType(pattern);
            slot.setTitle("Example title");
            slot.setContent("Example text");
            slot.setImageUrls(new String[]{base + "/ad.png"});
            slot.setVideoUrl(base + "/ad.mp4");
            slot.setMonitorUrl(new String[]{base + "/monitor?ts=__TS__"});
            slot.setClickUrl(base + "/landing?x=__DOWN_X__&y=__DOWN_Y__");
            System.out.println("-- " + (pattern == 1 ? "image" : "video") + " ad");
            loaded = null;
            new MeishuDrawAdWrapper(loader, slot).loadAd();
            // Polls at most 200 times, 10 ms apart, for about two seconds in all, idling the main
            // looper each round because the loaded callback is posted there.
            for (int i = 0; i < 200 && loaded == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            View view = loaded.getAdView();
            activity.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Gives worker threads time to post their results before the looper is idled to
            // deliver them.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // If draw_ad_video has no first child, getChildAt(0) returns null and the root view is
            // clicked instead.
            View video = ((ViewGroup) view.findViewById(R.id.draw_ad_video)).getChildAt(0);
            (video == null ? view : video).performClick();
            // The click starts an ACTION_VIEW intent; Robolectric records it rather than launching
            // it, so its data URL can be printed.
            System.out.println("started: " + shadowOf(activity).getNextStartedActivity().getData());
        }
        server.stop(0);

        System.out.println("-- cache entries");
        // Each content is loaded, started and read back through EntryCache before its entry is
        // printed.
        for (String content : new String[]{"NQpa42=NQpa7", "NQpax"}) {
            EntryCache.load(content);
            EntryCache.start(content);
            CacheEntry entry = EntryCache.getEntry(content);
            System.out.println(content + ": value " + entry.getValue() + ", state " + entry.getState());
        }
    }
}
