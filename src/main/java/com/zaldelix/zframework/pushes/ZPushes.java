/*
 * Extracts fields from a push notification's extras Bundle: a code under key "p", a sound flag,
 * the message text and the title. It also gets the app's label and launch intent from
 * PackageManager. Each Bundle reader matches keys case-insensitively. When the extras or a value
 * is null, it falls back to an empty string or to true, catching NullPointerException instead of
 * testing for null. SOUNDS_KEY is shared with ZPushesLocalScheduler, which writes that boolean
 * into its alarm intents.
 */
package com.zaldelix.zframework.pushes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zaldelix.zframework.utils.ZLog;

/*
 * Helpers for reading the contents of push notification extras.
 */
public class ZPushes {
    private final static String TAG = "ZPushes";
    public static final String SOUNDS_KEY = "playSounds";
    /**
     * The code under "p" must be longer than this, so a value of exactly 5 characters is ignored.
     */
    private static final Integer pCodeLength = new Integer(5);
    
    private static CharSequence getCode(Bundle extras) {
        String pCode;
        try {
            pCode = "";
            for (String key: extras.keySet()) {
                // Each matching key overwrites the result, so if both "p" and "P" hold long enough
                // values, the one iterated last wins. A non-string value makes getString return
                // null, and its length() call throws; that exception and a null extras both end in
                // an empty string.
                if ((key.compareToIgnoreCase("p") == 0) && (extras.getString(key).length() > pCodeLength)) {
                    pCode = extras.getString(key);
                }
            }
        } catch (NullPointerException e) {
            pCode = "";
        }
        return pCode;
    }

    private static boolean shouldPlaySounds(Bundle extras) {
        boolean playSounds = true;
        try {
            // A missing key or a null extras bundle leaves the default of true, so sounds play
            // unless the flag is explicitly stored.
            if (extras.keySet().contains(SOUNDS_KEY)) {
                playSounds = extras.getBoolean(SOUNDS_KEY);
            }
        } catch (Exception e) {
            playSounds = true;
        }
        return playSounds;
    }

    private static CharSequence getMessageText(Bundle extras) {
        String message;
        try {
            // Keys are tried in the Bundle's iteration order, not by priority, so whichever of
            // payload, message or content comes first with a usable value wins. Payload must be
            // non-empty, while message and content accept an empty string.
            for (String key: extras.keySet()) {
                if (key.compareToIgnoreCase("payload") == 0) {
                    message = extras.getString(key);
                    if (message != null && (message.length() > 0)) {
                        ZLog.d(TAG, String.format("onMessage: %s = %s", key, message));
                        return message;
                    }
                }
                if (key.compareToIgnoreCase("message") == 0) {
                    message = extras.getString(key);
                    if (null != message) {
                        return message;
                    }
                }
                if (key.compareToIgnoreCase("content") == 0) {
                    message = extras.getString(key);
                    if (null != message) {
                        return message;
                    }
                }
            }
            message = "";
        } catch (NullPointerException e) {
            message = "";
        }
        return message;
    }

    private static CharSequence getMessageTitle(Bundle extras) {
        try {
            for (String key: extras.keySet()) {
                if (key.compareToIgnoreCase("title") == 0) {
                    String title = extras.getString(key);
                    // An empty title is skipped, so a later key such as "Title" with text can
                    // still be returned.
                    if (title != null && title.length() > 0) {
                        return title;
                    }
                }
            }
            return "";
        } catch (NullPointerException e) {
            return "";
        }
    }
    
    private static String getApplicationName(Context context) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        // Falls back to "(unknown)" when the package name cannot be resolved.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }
    
    private static Intent getLaunchIntent(Context context) {
        final PackageManager pm = context.getPackageManager();
        // Returns whatever PackageManager reports for the app's launcher entry, which is null when
        // there is none.
        return pm.getLaunchIntentForPackage(context.getPackageName());
    }
}
