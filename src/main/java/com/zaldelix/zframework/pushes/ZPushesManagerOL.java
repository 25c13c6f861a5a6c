/*
 * Push manager hooked into ZLifecycle whose pause, resume and destroy callbacks are empty, so
 * lifecycle events have no effect. Every Java method body is empty except getPushedMetadata, which
 * returns a new empty array. The fields for app ids, GCM preference keys, locks and enable/disable
 * runnables are declared, and the methods shown leave them untouched. getTags is native, so its
 * result comes from a loaded native library.
 */
package com.zaldelix.zframework.pushes;

import android.app.Activity;
import android.content.Context;

import com.zaldelix.zframework.ZLifecycle;
import com.zaldelix.zframework.ZPreferences;
import com.zaldelix.zframework.ZSystemInfo;

import java.util.ArrayList;

/*
 * Push manager whose operations are all no-ops.
 */
public class ZPushesManagerOL implements ZLifecycle {

    @SuppressWarnings("unused")
    private static final String TAG = "ZPushesManagerOL";

    protected Context context;
    protected ZPreferences prefs;
    protected ZSystemInfo systemInfo;
    protected volatile boolean inited = false;
    protected volatile Activity activity;
    protected volatile ArrayList<String> pushedMetaTags;
	protected volatile String appTags;

    private String olAppId;
    private String gcmProjectId;
    private String olPushChannel;
    private String olAuthKey;

    /**
     * Preference key names for a stored GCM app version and registration id.
     */
    private final String PREFS_GCM_APP_VERSION = "GCM_app_version";
    private final String PREFS_GCM_REGID = "GCM_regid";

    private final Object appTagsLock = new Object();

    private static final String OUR_APPS_TAG = "our_games_installed";

    public void initialize(Context context, Activity activity, ZPreferences prefs, ZSystemInfo systemInfo) {
    }

    @Override
    public void zOnPause() {
    }

    @Override
    public void zOnResume() {
    }

    @Override
    public void zOnDestroy() {
    }

    public String[] getPushedMetadata() {
        // Returns a fresh zero-length array rather than null, so callers can iterate it directly.
        return new String[0];
    }

    /**
     * Accepts the flag and returns; no notification state changes.
     */
    public void enableNotifications(final boolean enable) {
    }

    private volatile boolean initialized = false;
    private volatile String ourAppsTag = null;
    private final Object ourAppsLock = new Object();
    public void updateAppsTag(String tag) {

    }

    private void sendAppsTag(String apps) {

    }

    private volatile Runnable pendingRunnable = null;
    private final Object lock = new Object();
    private volatile boolean running = false;

    /**
     * Both runnables have empty bodies, so running either does nothing.
     */
    private final Runnable enable = new Runnable() {
        @Override
        public void run() {

        }
    };

    private final Runnable disable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Implemented in native code; calling it before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public native String getTags();
}
