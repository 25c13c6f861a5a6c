/*
 * Hosts an OpenGL ES 2.0 surface for a renderer that subclasses supply. The constructor builds the
 * platform helpers and registers each one in a ZJNIManager under a string key. It also adds some
 * of them to a lifecycle list. Menu, back and lifecycle events are queued onto the GL thread,
 * while touch, sensor and state calls go straight to the renderer. Window focus and onResume share
 * a flag, so the native resume runs only once the window has focus.
 */
package com.zaldelix.zframework;

import app.platform.BillingWrapper;
import app.platform.PreferencesWrapper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorEvent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zaldelix.zframework.ads.banner.ZAdBanner;
import com.zaldelix.zframework.ads.interstitial.CycleSwitchInterstitial;
import com.zaldelix.zframework.billing.ZBillingManager;
import com.zaldelix.zframework.billing.drateno.ZYodo1BillingManager;
import com.zaldelix.zframework.cloudstorage.ZCloudStorage;
import com.zaldelix.zframework.cloudstorage.ZFileStorage;
import com.zaldelix.zframework.font.ZFontGeneratorFactory;
import com.zaldelix.zframework.pushes.ZPushesLocalScheduler;
import com.zaldelix.zframework.pushes.ZPushesManagerOL;
import com.zaldelix.zframework.socialgamingnetwork.ZSocialGamingNetwork;

import java.util.ArrayList;

/**
 * MAIN GL View
 * 
 * this is base class for GLSurfaceView
 * it responsible for OpenGL context, and forwards all input/output/lifecycle/extensions to native code
 * 
 * Also, it contains lifecycle handler: registered ZLifecycle objects receive pause/resume/destroy callbacks.
 */
public abstract class ZView extends GLSurfaceView
{
    protected ZSocialGamingNetwork gameNetwork;

    /**
     * Must be set before any input, state or lifecycle method runs, because each of those
     * dereferences it with no null check.
     */
    protected ZRenderer renderer;

    /**
     * Receives zOnPause, zOnResume and zOnDestroy in list order; the constructor adds analytics,
     * the billing manager and the push manager, in that order.
     */
    protected ArrayList<ZLifecycle> lifecycle = new ArrayList<ZLifecycle>();
    /**
     * Each activity result is offered to these in list order until one of them returns true.
     */
    protected ArrayList<ZOnActivityResultListener> onActivityResultListeners = new ArrayList<ZOnActivityResultListener>();

    protected FragmentActivity activity;
    protected RelativeLayout mainLayout;

    protected ZJNIManager jniManager;

    protected ZAnalytics analytics;

    protected ZFontGeneratorFactory fontGeneratorFactory;

    protected ZBillingManager billingManager;

    /**
     * Keys under which the constructor registers helpers in jniManager; finishJobs reads the save
     * manager back by SaveManagerJNIKey.
     */
    public static final String LoaderJNIKey = "loader";
    public static final String SoundPlayerJNIKey = "soundPlayer";
    public static final String VideoPlayerJNIKey = "videoPlayer";
    public static final String ActivitiesJNIKey = "activities";
    public static final String SystemInfoJNIKey = "systemInfo";
    public static final String AnalyticsJNIKey = "analytics";
    public static final String BillingManagerJNIKey = "billing";
    public static final String AdBannerJNIKey = "adBanner";
    public static final String AdInterstitialJNIKey = "adInterstitial";
    public static final String PushManagerJNIKey = "pushManager";
    public static final String GameNetworkJNIKey = "gameNetwork";
    public static final String PreferencesJNIKey = "preferences";
    public static final String SaveManagerJNIKey = "saveManager";
    public static final String FacebookJNIKey = "facebook";
    public static final String CloudplayerJNIKey = "cloudVideoPlayer";
    public static final String YoutubeServiceJNIKey = "youtubeService";
    public static final String FontGeneratorFactoryJNIKey = "fontGeneratorFactory";
    public static final String virtualCurrencyManagerJNIKey = "virtualCurrencyManager";
    public static final String ReviewRequestJNIKey = "reviewRequest";
    public static final String RewardsJNIKey = "rewards";
    public static final String pushesGCMJNIKey = "pushesGCM";

	public static final String PushLocalScheduler = "pushLocalScheduler";
    
    /**
     * Preferences store shared with analytics and the push manager, and flushed in finishJobs.
     */
    private final ZPreferences prefs;
    
    /**
     * No-op hook that subclasses may override.
     */
    public void setDebugMenuEnabled(boolean enabled) {};
    
    /**
     * Constructor.
     */
    @SuppressLint("NewApi")
    public ZView(FragmentActivity activity, RelativeLayout mainLayout)
    {
        super(activity);
        
        this.activity = activity;
        this.mainLayout = mainLayout;
        
        getHolder().setFormat(PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // "release" does not contain "debug", so preserve is true and the EGL context is asked
            // to survive pause; the try keeps a throw here from aborting construction.
            boolean preserve = !"release".contains("debug");
            try
            {
                setPreserveEGLContextOnPause(preserve);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Requests an ES 2.0 context with 8 bits each for red, green, blue and alpha, a 16-bit
        // depth buffer and an 8-bit stencil buffer, matching the RGBA_8888 surface format.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);

            // Installs the handler for every thread in the process, not only this view's threads.
            Thread.setDefaultUncaughtExceptionHandler(new ZDeadThreadController());
        
        jniManager = new ZJNIManager();

        ZResourceLoader loader = new ZResourceLoader(activity, this);
        jniManager.put(LoaderJNIKey, loader);
        ZSoundPlayer soundPlayer = new ZSoundPlayer(activity.getAssets());
        jniManager.put(SoundPlayerJNIKey, soundPlayer);
        ZVideoPlayer videoPlayer = new ZVideoPlayer(activity);
        jniManager.put(VideoPlayerJNIKey, videoPlayer);
        ZActivities activities = new ZActivities(activity);
        jniManager.put(ActivitiesJNIKey, activities);
        ZSystemInfo systemInfo = new ZSystemInfo(activity);
        jniManager.put(SystemInfoJNIKey, systemInfo);
        
        // Created before analytics and the push manager because both take it as an argument.
        prefs = new ZPreferences(activity, "CTR2");
        jniManager.put(PreferencesJNIKey, new PreferencesWrapper(prefs));

        ZCloudStorage saveManager = null;
        if (saveManager == null) {
            saveManager = new ZFileStorage();
        }
        jniManager.put(SaveManagerJNIKey, saveManager);
        
        analytics = new ZAnalytics(activity, systemInfo, prefs);
        jniManager.put(AnalyticsJNIKey, analytics);        
        lifecycle.add(analytics);

        fontGeneratorFactory = new ZFontGeneratorFactory();
        jniManager.put(FontGeneratorFactoryJNIKey, fontGeneratorFactory);

        if (gameNetwork != null)
            jniManager.put(GameNetworkJNIKey, gameNetwork);
        
        // The cast on the next line relies on this concrete type; the registry gets a
        // BillingWrapper around it rather than the manager itself.
        billingManager = new ZYodo1BillingManager(activity, this);
        lifecycle.add((ZYodo1BillingManager) billingManager);
        if (billingManager != null) {
            jniManager.put(BillingManagerJNIKey, new BillingWrapper(billingManager));
        }
        
        ZAdBanner adBanner = null;
        if (adBanner != null) {
            jniManager.put(AdBannerJNIKey, adBanner);
        }

        final CycleSwitchInterstitial adInterstitial = new CycleSwitchInterstitial();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        }

        // The interstitial is registered only when it holds at least one provider.
        if (adInterstitial.size() > 0) {
            jniManager.put(AdInterstitialJNIKey, adInterstitial);
        }
        
        jniManager.put(ReviewRequestJNIKey, new ZReviewRequest(activity, this));
        
        jniManager.put(PushLocalScheduler, new ZPushesLocalScheduler(activity));

        // Initialized with the application context, the activity, the shared prefs and system info
        // before it is registered and added to lifecycle.
        ZPushesManagerOL pushManager = new ZPushesManagerOL();
        pushManager.initialize(activity.getApplicationContext(), activity, prefs, systemInfo);
        jniManager.put(PushManagerJNIKey, pushManager);
        lifecycle.add(pushManager);
    }
    
    public void onMenuPressed()
    {
    	// Runs the native menu handler on the GL thread rather than on the caller's thread.
    	Runnable r = new Runnable() {
    		@Override
			public void run() {
				renderer.nativeMenuPressed();
			}
		};
    	queueEvent(r);
    }
    
    public void onBackPressed()
    {
        // On the GL thread, native code may consume the back press; if nativeBackPressed returns
        // false the activity is finished.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!renderer.nativeBackPressed()) {
                    activity.finish();
                }
            }
        };
        queueEvent(r);
    }
    
    /**
     * Sensor callback (for accelerometer)
     * 
     * @param event
     */
    public void onSensorChanged(final SensorEvent event)
    {
        // Unlike the menu and back handlers, this is forwarded directly on the caller's thread
        // without queueing.
        renderer.onSensorChanged(event);
    }
    
    /**
     * View lifecycle callback.
     */
    @Override
    public void onPause()
    {
    	// The native pause is queued first, then lifecycle objects are paused, and only then does
    	// GLSurfaceView pause itself.
    	Runnable r = new Runnable() {
    		@Override public void run() {
    			renderer.nativeOnPause();
    		}
    	};
    	queueEvent(r);
        for(ZLifecycle cycle : lifecycle) {
        	cycle.zOnPause();
        }
        super.onPause();
    }
    
    /**
     * True after the window loses focus until it regains it; while set, onResume skips the native
     * resume and leaves it to onWindowFocusChanged.
     */
    protected boolean onFocusChangedFalseReceived = false;
    
    /**
     * View lifecycle callback.
     */
    @Override
    public void onResume()
    {
        for(ZLifecycle cycle : lifecycle) {
        	cycle.zOnResume();
        }
        super.onResume();
        // Example: pause, then focus lost, then resume leaves the flag true, so no native resume
        // runs here; the later focus gain clears the flag and calls resumeRenderer.
        if (!onFocusChangedFalseReceived)
        	resumeRenderer();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        if (!hasWindowFocus)
        {
        	onFocusChangedFalseReceived = true;
        	
        }
        else
        {
        	// Only a gain that follows a recorded loss resumes the renderer; a focus loss and gain
        	// with no pause in between also reaches nativeOnResume.
        	if (hasWindowFocus && onFocusChangedFalseReceived)
        	{
        		onFocusChangedFalseReceived = false;
                resumeRenderer();
        	}
        }
    }
    
    public void resumeRenderer()
    {
    	Runnable r = new Runnable() {
    		@Override public void run() {
    			renderer.nativeOnResume();
    		}
    	};
    	queueEvent(r);
    }
    
    /**
     * View lifecycle callback.
     */
    public void onDestroy()
    {
		// One-element array used both as the completion flag written on the GL thread and as the
		// monitor the caller waits on.
		final boolean[] finished = new boolean[1];

		Runnable r = new Runnable() {
			@Override public void run() {
				synchronized (finished) {
					renderer.nativeOnDestroy();
					// The flag is set and notify is called under the same lock the caller waits
					// on, so the wake-up cannot slip in between its check and its wait.
					finished[0] = true;
					finished.notify();
				}
			}
		};
		queueEvent(r);

        // Lifecycle destroy callbacks run on the calling thread while nativeOnDestroy may still be
        // running on the GL thread.
        for(ZLifecycle cycle : lifecycle) {
        	cycle.zOnDestroy();
        }
		synchronized (finished) {
			// Loops on the flag to survive spurious wake-ups; interrupts are swallowed, so this
			// returns only after nativeOnDestroy has finished.
			while (false == finished[0]) {
				try {
					finished.wait();
				} catch (InterruptedException e) {
					// ignore
				}
			}
		}
	}

    /**
     * Touch event callback
     * 
     * @param event
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The return value tells Android whether the renderer consumed the touch.
        return renderer.onTouchEvent(event);
    }
    
    /**
     * Saves state
     */
    public void saveState(Bundle outState) {
        // Native code fills the Bundle on the calling thread, not through queueEvent.
        renderer.nativeSaveState(outState);
    }
    
    /**
     * Restores state
     */
    public void restoreState(Bundle savedInstanceState) {
        renderer.nativeRestoreState(savedInstanceState);
    }
    
    public void finishJobs() {
        if (prefs != null) {
            prefs.flush();
        }
        // Whatever is registered under SaveManagerJNIKey must be a ZCloudStorage, or this cast
        // throws.
        ZCloudStorage saveManager = (ZCloudStorage) jniManager.get(SaveManagerJNIKey);
        if (saveManager != null) {
            saveManager.flush();
        }
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch stops at the first listener that returns true, so later listeners never see a
        // handled result.
        for (ZOnActivityResultListener listener : this.onActivityResultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data))
                break;
        }
    }
}
