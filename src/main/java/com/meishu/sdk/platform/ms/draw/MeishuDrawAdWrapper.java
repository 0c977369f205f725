package com.meishu.sdk.platform.ms.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.meishu.sdk.R;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.utils.ClickHandler;
import com.meishu.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback;
import com.meishu.sdk.core.utils.HttpGetBytesCallback;
import com.meishu.sdk.core.utils.HttpUtil;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.MacroUtil;
import com.meishu.sdk.core.view.TouchAdContainer;
import com.meishu.sdk.core.view.TouchPositionListener;
import com.meishu.sdk.core.view.gif.GifImageView;
import com.meishu.sdk.meishu_ad.AdNative;
import com.meishu.sdk.meishu_ad.draw.MeishuDrawRootView;
import com.meishu.sdk.meishu_ad.nativ.INativeAdListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;
import com.meishu.sdk.platform.ms.MSPlatformError;
import com.meishu.sdk.platform.ms.MeishuLoader;
import com.meishu.sdk.platform.ms.recycler.MeishuAdMediaListenerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmiles.game.commongamenew.leiting;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MeishuDrawAdWrapper extends MeishuLoader<NativeAdSlot, DrawAdLoader, DrawAdListener> {

    private static final String TAG = leiting.huren("");

    private AdNative adNative;

    public MeishuDrawAdWrapper(DrawAdLoader loader, NativeAdSlot adSlot) {
        super(loader, adSlot);
        adNative = new AdNative(loader.getContext());
    }

    private boolean hasExposed = false;
    private boolean hasLoaded = false;

    /**
     * Checks whether the data is a GIF image by its file header
     */
    private boolean isGif(byte[] data) {
        byte[] b = new byte[4];

        System.arraycopy(data, 0, b, 0, b.length);
        String type = new BigInteger(1, b).toString(16);

        if (type.startsWith(leiting.huren(""))) {
            return true;
        }

        return false;
    }

    /**
     * Loading pictures
     */
    private void loadImage() {
        final MeishuDrawRootView drawRoot = (MeishuDrawRootView) LayoutInflater.from(context).inflate(R.layout.meishu_draw_ad_layout, null);
        drawRoot.setAdListener(new DrawAdListener() {
            @Override
            public void onAdExposure() {
                if (!hasExposed) {
                    if(drawRoot != null){
                        drawRoot.post(new Runnable() {
                            @Override
                            public void run() {
                                String[] urls = getAdSlot().getMonitorUrl();
                                if (urls != null) {
                                    LogUtil.d(leiting.huren(""), leiting.huren(""));
                                    for (String url : urls) {
                                        if (!TextUtils.isEmpty(url)) {
                                            HttpUtil.asyncGetWithWebViewUA(getContext(), MacroUtil.replaceExposureMacros(url)
                                                    , new DefaultHttpGetWithNoHandlerCallback());
                                        }
                                    }
                                }
                                getLoaderListener().onAdExposure();
                                hasExposed = true;
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdReady(IDrawAd ad) {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdRenderFail(String msg, int code) {

            }

            @Override
            public void onAdLoaded(IDrawAd ad) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }
        });
        AQuery aQuery = new AQuery(drawRoot);
        final MeishuDrawAd meishuDrawAd = new MeishuDrawAd(getAdSlot(), null);
        GifImageView gifImageView = drawRoot.findViewById(R.id.draw_ad_image);
        ImageView logo = drawRoot.findViewById(R.id.draw_ad_detail_logo);
        TextView title = drawRoot.findViewById(R.id.draw_ad_detail_title);
        TextView desc = drawRoot.findViewById(R.id.draw_ad_detail_desc);
        title.setText(adSlot.getTitle());
        desc.setText(adSlot.getContent());

        if (null == adSlot.getImageUrls() || adSlot.getImageUrls().length == 0) {
            LogUtil.i(TAG, leiting.huren(""));
            new MSPlatformError(leiting.huren(""), ErrorCodeUtil.EMPTY_SRC_URL).post(getAdLoader().getLoaderListener());
        } else {
            if (adSlot.getAdPatternType() == 1 || adSlot.getAdPatternType() == 12) {
                if (!AdSdk.adConfig().showLogo()) {
                    aQuery.id(R.id.img_meishu_ad_tag).visibility(View.GONE);
                } else if (!TextUtils.isEmpty(adSlot.getFromLogo())) {
                    aQuery.id(R.id.img_meishu_ad_tag).image(adSlot.getFromLogo());
                }

                HttpUtil.asyncGetFile(adSlot.getImageUrls()[0], new HttpGetBytesCallback() {

                    @Override
                    public void onFailure(@NotNull IOException e) {
                        MSPlatformError error = new MSPlatformError(leiting.huren(""), ErrorCodeUtil.RES_LOAD_ERROR);
                        error.post(getAdLoader().getLoaderListener());
                    }

                    @Override
                    public void onResponse(HttpResponse<byte[]> response) throws IOException {
                        if (response.isSuccessful()) {
                            byte[] data = response.getResponseBody();
                            if (data != null && data.length > 0) {
                                showImage(data, gifImageView);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                logo.setImageBitmap(bitmap);
                                if(getLoaderListener() != null){
                                    meishuDrawAd.setAdView(drawRoot);
                                    getLoaderListener().onAdLoaded(meishuDrawAd);
                                    getLoaderListener().onAdReady(meishuDrawAd);
                                }
                            } else {
                                MSPlatformError error = new MSPlatformError(leiting.huren(""), ErrorCodeUtil.RES_LOAD_ERROR);
                                error.post(getAdLoader().getLoaderListener());
                            }
                        } else {
                            MSPlatformError error = new MSPlatformError(leiting.huren(""), ErrorCodeUtil.RES_LOAD_ERROR);
                            error.post(getAdLoader().getLoaderListener());
                        }
                    }
                });
                drawRoot.setOnClickListener(new View.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        if (meishuDrawAd.getInteractionListener() != null) {
                            meishuDrawAd.getInteractionListener().onAdClicked();
                        }

                        ClickHandler.handleClick(meishuDrawAd);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                LogUtil.i(TAG, leiting.huren("") + adSlot.getAdPatternType());
                new MSPlatformError(leiting.huren(""), ErrorCodeUtil.UNSUPPORTED_TYPE).post(getAdLoader().getLoaderListener());
            }
        }
    }

    /**
     * Load video
     */
    private void loadVideo() {
        adNative.loadPasterAd(adSlot, new INativeAdListener() {
            @Override
            public void onADLoaded(List<NativeAdData> list) {
                if (list == null || list.isEmpty()) {
                    if(getAdLoader().getLoaderListener() != null) {
                        getAdLoader().getLoaderListener().onAdError();
                    }
                    return;
                }

                final NativeAdData ad = list.get(0);
                if (!(ad.getMediaView() instanceof NormalMediaView)) {
                    if(getAdLoader().getLoaderListener() != null) {
                        getAdLoader().getLoaderListener().onAdError();
                    }
                    return;
                }

                View adView = ad.getAdView();

                final MeishuDrawRootView rootView = (MeishuDrawRootView) LayoutInflater.from(context).inflate(R.layout.meishu_draw_ad_layout, null);

                FrameLayout videoView = rootView.findViewById(R.id.draw_ad_video);

                AQuery aq = new AQuery(rootView);

                TextView title = rootView.findViewById(R.id.draw_ad_detail_title);
                TextView desc = rootView.findViewById(R.id.draw_ad_detail_desc);

                if (!TextUtils.isEmpty(adSlot.getVideo_cover())) {
                    aq.id(R.id.draw_ad_detail_logo).image(adSlot.getVideo_cover());
                }

                title.setText(adSlot.getTitle());
                desc.setText(adSlot.getContent());

                final MeishuDrawAd meishuDrawAd = new MeishuDrawAd(getAdSlot(), adView);

                if (adView != null) {
                    TouchAdContainer touchAdContainer = new TouchAdContainer(getContext());
                    touchAdContainer.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    touchAdContainer.setTouchPositionListener(new TouchPositionListener(ad));
                    touchAdContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ad.bindMediaView(touchAdContainer, new MeishuAdMediaListenerAdapter(getContext(), adSlot, recyclerAdMediaListener));
                    if (adView instanceof NormalMediaView) {
                        ((NormalMediaView) adView).setRecycler(true);
                    }

                    rootView.setOnVisibilityChangeListener(new MeishuDrawRootView.OnVisibilityChangeListener() {
                        @Override
                        public void onVisibility(int visibility) {
                            if (adView instanceof NormalMediaView) {
                                if (visibility == View.VISIBLE) {
                                    ((NormalMediaView) adView).resume();
                                } else {
                                    ((NormalMediaView) adView).pause();
                                }
                            }
                        }
                    });
                    videoView.addView(touchAdContainer);

                    meishuDrawAd.setAdView(rootView);


                    touchAdContainer.setOnClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            if (meishuDrawAd.getInteractionListener() != null) {
                                meishuDrawAd.getInteractionListener().onAdClicked();
                            }

                            ad.setInteractionListener(meishuDrawAd.getInteractionListener());
                            ClickHandler.handleClick(ad);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                if(getLoaderListener() != null) {
                    getLoaderListener().onAdLoaded(meishuDrawAd);
                    getLoaderListener().onAdReady(meishuDrawAd);
                }
            }

            @Override
            public void onAdRenderFail(String msg, int code) {

            }

            @Override
            public void onADExposure() {
                if (!hasExposed) {
                    String[] urls = getAdSlot().getMonitorUrl();
                    if (urls != null) {
                        LogUtil.d(leiting.huren(""), leiting.huren(""));
                        for (String url : urls) {
                            if (!TextUtils.isEmpty(url)) {
                                HttpUtil.asyncGetWithWebViewUA(getContext(), MacroUtil.replaceExposureMacros(url)
                                        , new DefaultHttpGetWithNoHandlerCallback());
                            }
                        }
                    }

                    if(getLoaderListener() != null) {
                        getLoaderListener().onAdExposure();
                    }
                    hasExposed = true;
                }
            }

            @Override
            public void onADError(String message, Integer errorCode) {
                LogUtil.d(leiting.huren(""), message);

                if (adSlot.getErrorUrl() != null && adSlot.getErrorUrl().length > 0) {
                    HttpUtil.asyncGetErrorReport(adSlot.getErrorUrl()[0], errorCode, message);
                }

                new MSPlatformError(message, errorCode).post(getAdLoader().getLoaderListener());
            }
        });
    }

    private RecyclerAdMediaListener recyclerAdMediaListener = new RecyclerAdMediaListener() {
        @Override
        public void onVideoLoaded() {
            if (hasLoaded) return;

            hasLoaded = true;
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoCompleted() {

        }

        @Override
        public void onVideoError() {
            if(getAdLoader().getLoaderListener() != null) {
                getAdLoader().getLoaderListener().onAdRenderFail(leiting.huren(""), -1);
            }
        }
    };

    private void showImage(byte[] data, GifImageView gifImageView) {
        if (isGif(data)) {

            if (gifImageView != null) {
                gifImageView.setBytes(data);
                gifImageView.startAnimation();
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            gifImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadAd() {
        try {
            if (adSlot.getAdPatternType() == 2) {
                loadVideo();
            } else {
                loadImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
