/*
 * Merges several interstitial providers into one that rotates between them. Availability is true
 * if any provider is available, while showSpecific tries providers by requested name.
 */
package com.zaldelix.zframework.ads.interstitial;

import java.util.ArrayList;

public class CycleSwitchInterstitial extends ZAdInterstitial {
    public ArrayList<ZAdInterstitial> ads = new ArrayList<ZAdInterstitial>();
    /**
     * Index where the next show starts; it may equal the list size, which the modulo in show wraps
     * to zero.
     */
    public int last = 0;

    public void add(ZAdInterstitial ad) {
        ads.add(ad);
    }

    public int size() {
        return ads.size();
    }

    @Override
    public void setup() {
        int count = ads.size();
        for (int i = 0; i < count; ++i)
            ads.get(i).setup();
    }

    @Override
    public String name() {
        return "CycleSwitcher";
    }
    
    @Override
    public boolean isAvailable(int kind) {
        int count = ads.size();
        for (int i = 0; i < count; ++i) {
            if (ads.get(i).isAvailable(kind)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        int count = ads.size();
        for (int i = 0; i < count; ++i) {
            if (ads.get(i).isAvailable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean show(int kind, boolean useVideoVolumeIfApplicable) {
        int count = ads.size();
        for (int i = 0; i < count; ++i) {
            // Example with three providers and last 0: if provider 0 declines and 1 shows, last
            // becomes 2; if 2 shows later, last becomes 3 and (3 + 0) % 3 restarts at 0. An empty
            // list skips the loop and returns false.
            int ad_i = (last + i) % count;
            if (ads.get(ad_i).show(kind, useVideoVolumeIfApplicable)) {
                last = ad_i + 1;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean showSpecific(String ads_names_separated_by_comma, boolean useVideoVolumeIfApplicable) {
        // Names are tried in the caller's order, trimmed and matched case-insensitively; the first
        // provider that shows returns true.
        String[] asked_ads_names = ads_names_separated_by_comma.split(",");
        for (String asked_ad_name : asked_ads_names) {
            for (ZAdInterstitial loaded_ad : ads) {
                if (loaded_ad.name().equalsIgnoreCase(asked_ad_name.trim())) {
                    if (loaded_ad.show(ZAdInterstitial.FULLSCREEN_AD_ANY, useVideoVolumeIfApplicable))
                        return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public boolean removeInterstitial(String ad_name) {
        for (ZAdInterstitial loaded_ad : ads) {
            if (loaded_ad.name().equalsIgnoreCase(ad_name)) {
                // Returns right after removing, so the loop never continues over the changed list,
                // and only the first match goes.
                ads.remove(loaded_ad);
                return true;
            }
        }
        return false;
    }
}
