package com.meishu.sdk.meishu_ad.nativ;

import java.util.List;

public interface INativeAdListener {

    void onADLoaded(List<NativeAdData> list);

    void onAdRenderFail(String msg, int code);

    void onADExposure();

    void onADError(String message, Integer errorCode);
}
