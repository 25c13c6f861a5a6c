/*
 * Bridges a native game layer to Android activity services: it starts activities, shows alert
 * dialogs, shares text, opens URLs, drives the vibrator and sends HTTP POST bodies. Dialogs are
 * built inside runOnUiThread, and each button result is handed to one of the three native
 * callbacks at the bottom through the view's event queue rather than on the UI thread. openUrl
 * relies on isCallable, and for page links also on isRunning, to pick an intent the system can
 * resolve before starting it. State lives in the wrapped activity, and the patterns and tag are
 * fixed per instance.
 */
package com.zaldelix.zframework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.EditText;

import com.zaldelix.zframework.utils.ZLog;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZActivities
{
    /**
     * Video activity class, usable as the argument to start.
     */
    public static final Class<?> VIDEO_ACTIVITY = ZVideoActivity.class;

    final String OPENURL_TAG = "OPENURL";
    final Pattern facebookPattern = Pattern.compile("(https?)://(www\\.)?facebook.com/([\\d]*)($|/)");
    /**
     * Group 3 captures an 11-character id of word characters and hyphens from a watch?v= link.
     */
    final Pattern youtubePattern = Pattern.compile("(https?)://(www\\.)?youtube.com/watch\\?v=([\\w-]{11})\\.*");

    final String intentPrefix = "intent://";

    protected ZActivity activity;

    /**
     * The argument must be a ZActivity or the cast throws ClassCastException, because the dialog
     * and event code below uses ZActivity members such as view and the dismiss listener.
     */
    public ZActivities(Activity activity)
    {
        this.activity = (ZActivity)activity;
    }

    public void start(final Class<?> activityClass)
    {
        // Posted to the UI thread so callers may be on any thread; a failure such as an
        // unresolvable class is only printed and the caller learns nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    activity.startActivity(new Intent(activity, activityClass));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    public void startBrightcove()
    {
    }

    /**
     * Uses the dark Holo theme on Honeycomb and later and the default theme before it. On KitKat
     * and later the activity becomes the dismiss listener, and its onDismiss re-applies the
     * full-screen flags half a second after a dialog built here closes.
     */
    @SuppressLint("NewApi")
    private static AlertDialog.Builder newAlertDialogBuilder(ZActivity activity)
    {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            builder.setOnDismissListener(activity);
        return builder;
    }

    public void showPopup(final String title, final String description)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alert = newAlertDialogBuilder(activity);

                alert.setTitle(title);
                alert.setMessage(description);

                // The single button reports true through the same native callback the OK/Cancel
                // popup uses, so native code sees it as an accepted confirmation.
                alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The result is queued on the view's event queue instead of being
                        // delivered here on the UI thread.
                        activity.view.queueEvent(new Runnable() {
                            public void run() {
                                systemOKCancelPopupFinished(true);
                            }
                        });
                    }
                });

                alert.show();
            }
        });
    }
    
    public void showOKCancelPopup(final String title, final String description, final String ok, final String cancel)
    {
            Runnable showPopup = new Runnable() {
                @Override
                public void run() {
                AlertDialog.Builder alert = newAlertDialogBuilder(activity);

                alert.setTitle(title);
                alert.setMessage(description);

                // Positive reports true and negative reports false, both through
                // systemOKCancelPopupFinished on the view's event queue; the labels come from the
                // caller.
                alert.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                      activity.view.queueEvent(new Runnable() {
                        public void run() {
                            systemOKCancelPopupFinished(true);
                        }
                      });
                  }
                });

                alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                      activity.view.queueEvent(new Runnable() {
                          public void run() {
                              systemOKCancelPopupFinished(false);
                          }
                      });
                }
              });
      
                alert.show();
                }
            };
        
            activity.runOnUiThread(showPopup);
    }
    
    public void showTextInputPopup(final String title, final String description)
    {
        Runnable showPopup = new Runnable() {
        	@Override
            public void run() {
            AlertDialog.Builder alert = newAlertDialogBuilder(activity);

            alert.setTitle(title);
            alert.setMessage(description);

            // Set an EditText view to get user input 
            final EditText input = new EditText(activity);
            // The field is read only when OK is pressed, and its text at that moment is the
            // result.
            alert.setView(input);

            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Copied into a final String on the UI thread so the queued runnable carries the
                // text rather than the widget.
                final String text = input.getText().toString();
                ZLog.i("ZActivities", text);
                
                activity.view.queueEvent(new Runnable() {
                    public void run() {
                        systemTextPopupFinished(text);
                    }
                  });
              }
            });

            // Cancel covers back-key or outside-touch dismissal and reports systemPopupCanceled
            // instead of a text; pressing OK dismisses without cancelling, so only one of the two
            // callbacks fires.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    ZLog.i("ZActivities","OnCancel");
                    
                    activity.view.queueEvent(new Runnable() {
                        public void run() {
                            systemPopupCanceled();
                        }
                    });
                }
            });
      
            alert.show();
            }
        };
    
        activity.runOnUiThread(showPopup);
    }

    public void exit()
    {
        activity.finish();
    }
    
    /**
     * Appends to ZAssertActivity's static text: a dashed separator only when earlier text exists,
     * then the current date and the new text, so repeated asserts pile up, e.g. two calls give
     * date1, text1, separator, date2, text2. The assert activity is then started to show the whole
     * log.
     */
    public void showAssert(String text)
    {
        if(ZAssertActivity.assertionText.length()>0)
            ZAssertActivity.assertionText+="\n --------------- \n";
        ZAssertActivity.assertionText+=new Date().toString()+". \n";
        ZAssertActivity.assertionText+=text;
        Intent intent = new Intent(this.activity.getApplicationContext(), ZAssertActivity.class);
        
        this.activity.startActivity(intent);
    }

    public void share(String title, String subject, String text)
    {
    	// A plain-text ACTION_SEND shown through a chooser titled by title; subject and text
    	// extras are added only when non-null, so either may be omitted.
    	Intent sendintent = new Intent(Intent.ACTION_SEND);
    	sendintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	sendintent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    	sendintent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
    	sendintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    	
    	if (null != subject) sendintent.putExtra(Intent.EXTRA_SUBJECT, subject);
    	if (null != text)    sendintent.putExtra(Intent.EXTRA_TEXT, text);
   	
    	sendintent.setType("text/plain");
    	
    	activity.startActivity(Intent.createChooser(sendintent, title));
    }
    
    /**
     * Looks for an exact process-name match among running app processes. Any exception, including
     * a null process list, is swallowed and yields false.
     */
    public boolean isRunning(String process)
    {
        boolean result = false;
        
        try {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService( Activity.ACTIVITY_SERVICE );

            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            
            for(int i = 0; i < procInfos.size(); i++)
            {
                if(procInfos.get(i).processName.equals(process)) 
                {
                    return true;
                }
            }
            
            result = false;
        } catch (Exception e) {}
        
        return result;
    }
    
    /**
     * True when at least one activity matches with MATCH_DEFAULT_ONLY; openUrl checks this first
     * because startActivity throws for an intent nothing can handle.
     */
    public boolean isCallable(Intent intent)
    {
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
    
    /**
     * Chooses one intent, falls back to ACTION_VIEW on the raw path when no branch set one, then
     * starts it only if it resolves. Any exception, such as a null path, is caught and logged with
     * the path.
     */
    public void openUrl(String path)
    {
        try
        {
            Matcher facebookMatcher = facebookPattern.matcher(path);
            Matcher youtubeMatcher = youtubePattern.matcher(path);

            Intent intent = null;
                    
            if (facebookMatcher.find())
            {
                String facebookURL = "fb://page/" + facebookMatcher.group(3);

                Intent fbintent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookURL));

                if(isCallable(fbintent) && isRunning("com.facebook.katana")) {
                    intent = fbintent;
                }
            }
            else if (youtubeMatcher.find())
            {
                // do nothing
            }
            else if (path.startsWith(intentPrefix))
            {
                // custom intents: intent://<action>?key=value&...
                intent = new Intent();

                int questionIndex = path.indexOf('?');
                String action = path.substring(intentPrefix.length(), questionIndex < 0 ? path.length() : questionIndex);
                intent.setAction(action);

                String params = path.substring(questionIndex + 1);
                String[] queries = params.split("&");
                for(String pair : queries)
                {
                    // Pairs that do not split into exactly two parts are dropped, e.g. c=d=e gives
                    // three and k= gives one, since split discards trailing empty strings.
                    String[] kv = pair.split("=");
                    if(kv.length == 2)
                    {
                        intent.putExtra(kv[0], kv[1]);
                    }
                }
            }


            // A watch link matched by the second pattern leaves intent null, as does a failed page
            // check, so both end up as a plain view of the path.
            if(intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            }

            if(isCallable(intent)) {
                activity.startActivity(intent);
            } else {
                ZLog.i(OPENURL_TAG, "Url " + path + " is not callable");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            ZLog.i(OPENURL_TAG, "Exception: " + path);
        }
    }

    public void enableVibrator()
    {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for Integer.MAX_VALUE milliseconds, about 24.8 days, so in practice it runs
        // until disableVibrator cancels it.
        v.vibrate(Integer.MAX_VALUE);
    }

    public void disableVibrator()
    {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        v.cancel();
    }

    /**
     * Fire-and-forget POST: setDoOutput makes an HTTP connection send data as the request body
     * with the given content type. Write and close failures are printed and the response is still
     * requested; every failure ends in a printed stack trace, and nothing is returned.
     */
    public void sendPostRequest(String url, String contentType, byte[] data)
    {
        try
        {
            URL urlAddress = new URL(url);
            URLConnection connection = urlAddress.openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream output = null;
          
            try
            {
                output = connection.getOutputStream();
                output.write(data);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // the body is sent only when the response is asked for
            connection.getInputStream().close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented in native code; the dialog methods above invoke them only through the view's
     * event queue.
     */
    native void systemTextPopupFinished(String result);
    native void systemOKCancelPopupFinished(boolean result);
    native void systemPopupCanceled();
}
