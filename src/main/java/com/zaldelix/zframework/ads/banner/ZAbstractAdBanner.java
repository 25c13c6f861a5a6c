package com.zaldelix.zframework.ads.banner;

/**
 * Used to notify Native about banner load
 * */

public class ZAbstractAdBanner implements ZAdBanner {

	@Override
	public void setup() {
		
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
	
	@Override
	public void bannerLoaded() {
		// Forwards the load notification to native code; setup, show and hide do nothing here.
		nativeBannerLoaded();
	}

	protected native void nativeBannerLoaded();
}
