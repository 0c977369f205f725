/*
 * Robolectric tests of MeishuDrawAdWrapper against a loopback HTTP server. The server logs each
 * request's URI and user agent, answers /missing with 404 and /empty with no body, and serves the
 * example PNG on every other path. A proxy listener logs callback names, error codes and clicks
 * into one list and keeps the last ad. Helpers load a slot, poll the main looper until callbacks
 * arrive and attach the ad view, and the tests then check the callbacks, requests, views and
 * started intents.
 */
package com.meishu.sdk.platform.ms.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.meishu.sdk.R;
import com.meishu.sdk.core.AdConfig;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MeishuDrawAdWrapperTest {

    /**
     * Appended on server threads and read on the test thread, so it uses a copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Callback names in order, with an error's code directly after onAdPlatformError and an
     * onAdClicked entry for each click.
     */
    private final List<Object> calls = new ArrayList<>();
    private HttpServer server;
    private String base;
    private Activity activity;
    private DrawAdLoader loader;
    /**
     * The last ad passed as an argument to onAdLoaded or onAdReady.
     */
    private IDrawAd ad;

    @Before
    public void setUp() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("src/example/java/com/meishu/sdk/example/ad.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            String path = exchange.getRequestURI().getPath();
            // Only /missing gets a 404 and only /empty gets no body; a length of -1 tells
            // HttpServer that no body follows.
            byte[] body = path.equals("/empty") ? new byte[0] : image;
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.init(new AdConfig(true));
        // Every interface method goes through this one handler; returning null is enough because
        // all of them return void.
        loader = new DrawAdLoader(activity, (DrawAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DrawAdListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (args != null && args[0] instanceof IDrawAd) {
                        ad = (IDrawAd) args[0];
                        // The click listener logs into the same list, so clicks appear in callback
                        // order.
                        ad.setInteractionListener(() -> calls.add("onAdClicked"));
                    } else if (args != null && args[0] instanceof AdPlatformError) {
                        calls.add(((AdPlatformError) args[0]).getCode());
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private NativeAdSlot slot(int pattern, String path) {
        NativeAdSlot slot = new NativeAdSlot();
        slot.setAdPatternType(pattern);
        slot.setTitle("Title");
        slot.setContent("Text");
        // A null path leaves the slot without images; a path containing a colon, such as
        // bad:/ad.png, is used as the whole URL, and any other path is appended to the server
        // base.
        slot.setImageUrls(path == null ? null : new String[]{path.contains(":") ? path : base + path});
        slot.setVideoUrl(base + "/ad.mp4");
        slot.setMonitorUrl(new String[]{base + "/monitor?ts=__TS__"});
        // Carries all four position macros, so each check shows which ones were filled.
        slot.setClickUrl(base + "/landing?p=__DOWN_X__,__DOWN_Y__,__UP_X__,__UP_Y__");
        return slot;
    }

    private void load(NativeAdSlot slot) throws InterruptedException {
        // Cleared first so the assertions see only this load's callbacks.
        calls.clear();
        new MeishuDrawAdWrapper(loader, slot).loadAd();
        // Two entries cover both outcomes: onAdLoaded with onAdReady, or onAdPlatformError with
        // its code.
        waitFor(() -> calls.size() >= 2);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 300 rounds of 10 ms, about three seconds, idling the main looper each
        // round so posted callbacks run; it returns without failing and leaves a timeout to the
        // assertions.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void attach() {
        // Attaching puts the view into a window, which is what reports the exposure.
        activity.addContentView(ad.getAdView(), new ViewGroup.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageAdIsLoadedWithItsImageTitleAndText() throws Exception {
        load(slot(1, "/ad.png"));
        assertEquals(List.of("onAdLoaded", "onAdReady"), calls);
        View view = ad.getAdView();
        // The decoded drawable must have the width of 32 that the test expects of the served
        // image.
        assertEquals(32, ((ImageView) view.findViewById(R.id.draw_ad_image)).getDrawable().getIntrinsicWidth());
        assertEquals("Title", ((TextView) view.findViewById(R.id.draw_ad_detail_title)).getText().toString());
        assertEquals("Text", ((TextView) view.findViewById(R.id.draw_ad_detail_desc)).getText().toString());
    }

    @Test
    public void imageAdErrorsReachTheApp() throws Exception {
        // Each case gives a pattern, an image path and the expected code: no image URL, an
        // unsupported pattern, a 404, an empty body and a URL that cannot be fetched.
        Object[][] cases = {{1, null, ErrorCodeUtil.EMPTY_SRC_URL}, {3, "/ad.png", ErrorCodeUtil.UNSUPPORTED_TYPE},
                {12, "/missing", ErrorCodeUtil.RES_LOAD_ERROR}, {1, "/empty", ErrorCodeUtil.RES_LOAD_ERROR},
                {1, "bad:/ad.png", ErrorCodeUtil.RES_LOAD_ERROR}};
        for (Object[] c : cases) {
            load(slot((Integer) c[0], (String) c[1]));
            assertEquals(List.of("onAdPlatformError", c[2]), calls);
        }
    }

    @Test
    public void adTagIsHiddenByConfigurationOrShowsTheLogo() throws Exception {
        // With showLogo false the tag is hidden; with it true and a logo URL set, the logo is
        // fetched and the tag is shown.
        AdSdk.init(new AdConfig(false));
        load(slot(1, "/ad.png"));
        assertEquals(View.GONE, ad.getAdView().findViewById(R.id.img_meishu_ad_tag).getVisibility());

        AdSdk.init(new AdConfig(true));
        NativeAdSlot slot = slot(1, "/ad.png");
        slot.setFromLogo(base + "/logo.png");
        load(slot);
        BooleanSupplier logoRequested = () -> requests.stream().anyMatch(r -> r.startsWith("/logo.png"));
        waitFor(logoRequested);
        assertTrue(logoRequested.getAsBoolean());
        assertEquals(View.VISIBLE, ad.getAdView().findViewById(R.id.img_meishu_ad_tag).getVisibility());
    }

    @Test
    public void shownImageAdIsReportedOnceAndClickOpensTheLandingPage() throws Exception {
        load(slot(1, "/ad.png"));
        attach();
        // The two requests are the image fetch and the one monitor hit from the first attach.
        waitFor(() -> requests.size() == 2);
        ((ViewGroup) ad.getAdView().getParent()).removeView(ad.getAdView());
        // Reattaching must not report again, so the count stays at two and onAdExposure appears
        // only once.
        attach();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, requests.size());
        // __TS__ has become a 13-digit millisecond time, and the monitor was fetched with the
        // WebView user agent.
        assertTrue(requests.get(1).matches("/monitor\\?ts=\\d{13} \\Q" + WebSettings.getDefaultUserAgent(activity) + "\\E"));
        assertEquals(List.of("onAdLoaded", "onAdReady", "onAdExposure"), calls);

        ad.getAdView().performClick();
        assertEquals("onAdClicked", calls.get(3));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Draw ads pass no touch positions, so the macros reach the landing URL unchanged.
        assertEquals(base + "/landing?p=__DOWN_X__,__DOWN_Y__,__UP_X__,__UP_Y__", intent.getDataString());
    }

    @Test
    public void videoAdPlaysWithItsRootVisibility() throws Exception {
        // Pattern 2 loads even without an image URL, because it relies on the video URL.
        load(slot(2, null));
        assertEquals(List.of("onAdLoaded", "onAdReady"), calls);
        ViewGroup root = (ViewGroup) ad.getAdView();
        ViewGroup container = (ViewGroup) ((ViewGroup) root.findViewById(R.id.draw_ad_video)).getChildAt(0);
        // The VideoView sits two groups down inside the first child of draw_ad_video.
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) container.getChildAt(0)).getChildAt(0));
        // Window visibility drives playback: VISIBLE starts the video and GONE pauses it.
        root.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        root.dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        attach();
        // A player error after attaching surfaces as onAdRenderFail, following the exposure.
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals(List.of("onAdLoaded", "onAdReady", "onAdExposure", "onAdRenderFail"), calls);
    }

    @Test
    public void videoAdReportsLoadErrorsAndClicksWithTheirPosition() throws Exception {
        NativeAdSlot slot = slot(2, null);
        // Without a video URL the load fails with EMPTY_SRC_URL, and a report is sent to the error
        // URL.
        slot.setVideoUrl(null);
        slot.setErrorUrl(new String[]{base + "/error"});
        load(slot);
        waitFor(() -> requests.size() == 1);
        assertEquals(List.of("onAdPlatformError", ErrorCodeUtil.EMPTY_SRC_URL), calls);
        // The report carries the code and the encoded message as query parameters.
        assertTrue(requests.get(0).startsWith("/error?code=" + ErrorCodeUtil.EMPTY_SRC_URL + "&message=the%20ad%20"));

        load(slot(2, null));
        attach();
        View container = ((ViewGroup) ad.getAdView().findViewById(R.id.draw_ad_video)).getChildAt(0);
        // A touch down at 10,20 and up at 30,40 on the container counts as a click, and its
        // positions fill the four macros, giving p=10,20,30,40.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("onAdClicked"));
        assertEquals(base + "/landing?p=10,20,30,40", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
