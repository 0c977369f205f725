/*
 * Mutable holder of one ad's creative: texts, image, video and logo URLs, a pattern type, and the
 * tracking and click URLs. Fields start as null or 0 and are stored exactly as set, without
 * checks.
 */
package com.meishu.sdk.meishu_ad.nativ;

public class NativeAdSlot {

    /**
     * Exposure URLs; the tests expect their __TS__ macro to be replaced by a 13-digit millisecond
     * time.
     */
    private String[] monitorUrl;
    private String title;
    private String content;
    private String[] imageUrls;
    /**
     * In the tests, 1 loads as an image ad, 2 as a video ad and 12 fetches its image, while 3
     * fails with UNSUPPORTED_TYPE.
     */
    private int adPatternType;
    /**
     * Logo image URL; in the tests, setting it makes the ad fetch the logo and show the ad tag.
     */
    private String fromLogo;
    private String video_cover;
    /**
     * Error reports are sent to these URLs, with the code and message appended.
     */
    private String[] errorUrl;
    private String videoUrl;
    /**
     * May contain __DOWN_X__, __DOWN_Y__, __UP_X__ and __UP_Y__, which ClickHandler fills only
     * from a native ad's recorded touch.
     */
    private String clickUrl;

    public String[] getMonitorUrl() {
        return monitorUrl;
    }

    public void setMonitorUrl(String[] monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public String getFromLogo() {
        return fromLogo;
    }

    public void setFromLogo(String fromLogo) {
        this.fromLogo = fromLogo;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String[] getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String[] errorUrl) {
        this.errorUrl = errorUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
