/*
 * Default interstitial provider: its methods do nothing but report availability and a successful
 * show. It declares native hooks for presentation, dismissal, video time and resuming the game.
 */
package com.zaldelix.zframework.ads.interstitial;

import android.app.Activity;

public class ZAdInterstitial {
    public static final int FULLSCREEN_AD_INTERSTITIAL = 1;
    public static final int FULLSCREEN_AD_VIDEO = 2;
    public static final int FULLSCREEN_AD_ANY = 3;
    
    /**
     * The kind that doResumeAfterShow passes to nativeResumeGameAfterShow.
     */
    public int kind;
    
    protected native void nativeOnPresent(int kind);
    protected native void nativeOnDismiss(int kind);
    protected native void nativeVideoShown(float seconds);
    
    protected Activity activity;

    public void setup() {
    };

    /**
     * Empty by default; CycleSwitchInterstitial matches providers by this name.
     */
    public String name() {
        return "";
    };
    
    public boolean isAvailable(int kind) {
        return true;
    };

    public boolean isAvailable() {
        return true;
    };

    public boolean show(int kind, boolean useVideoVolumeIfApplicable) {
        return true;
    };
    
    public boolean showSpecific(String ad_network, boolean useVideoVolumeIfApplicable) {
        return true;
    };
    
    public boolean removeInterstitial(String ad_name) {
        return false;
    };
    
    public void doResumeAfterShow() {
        nativeResumeGameAfterShow(kind);
    }

    native void nativeResumeGameAfterShow(int kind);
}
