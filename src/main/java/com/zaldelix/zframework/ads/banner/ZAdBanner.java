/*
 * Contract for banners: setup, show, hide and a loaded notification.
 */
package com.zaldelix.zframework.ads.banner;

public interface ZAdBanner {
    void setup();

    void show();

    void hide();

    void bannerLoaded();
}
