/*
 * In-memory logging and timing, active only after setLogOn(true): each v/d/i/w/e call goes through
 * print, which appends an Item to the static sItems list and forwards the message to
 * android.util.Log at the same level. While logging is off, print drops messages entirely.
 * recordTime and timeElapse measure intervals by key. The collected Items can be rendered as text,
 * filtered by tag or level, written to a stream, or offered to a share chooser as an attached file
 * or inline text. All of this state is static and shared by every caller until reset clears it.
 */
package com.lorbeto.share.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 日志工具类：包括日志工具类接口的函数。
 */
public class YLog {
    public static final String DEFAULT_GROUP = "UG";
    public static final String DEFAULT_TAG = "UT";
    public static final String FILE_LOG = "ylog.txt";
    public static final String TAG = "Debug";
    /**
     * Start times in milliseconds by key, filled only while logging is on.
     */
    private static Hashtable<String, Long> sTimeRecorder = new Hashtable();
    /**
     * Every Item printed while logging was on, oldest first, kept until reset.
     */
    private static ArrayList<Item> sItems = new ArrayList();
    /**
     * Defaults to false, so nothing is recorded or sent to logcat until setLogOn(true).
     */
    private static boolean sLogOn;

    public static final void setLogOn(boolean on) {
        sLogOn = on;
    }

    public static final void recordTime(String key) {
        // While logging is off no start time is stored, so a later timeElapse for this key returns
        // -1.
        if (sLogOn)
            sTimeRecorder.put(key, Long.valueOf(System.currentTimeMillis()));
    }

    public static final long timeElapse(String startTimeKey) {
        // Clears the start time after reading it, so a second call for the same key returns -1
        // unless recordTime runs again.
        return timeElapse(startTimeKey, true);
    }

    public static final long timeElapse(String startTimeKey, boolean clearRecord) {
        // -1 marks a key that was never recorded or was already cleared.
        long elapsed = -1;
        Long startTime = sTimeRecorder.get(startTimeKey);
        if (startTime == null)
            return elapsed;

        // Milliseconds since recordTime; with clearRecord false the start stays, so repeated calls
        // measure from the same origin.
        elapsed = System.currentTimeMillis() - startTime.longValue();
        if (clearRecord)
        {
            sTimeRecorder.remove(startTimeKey);
        }

        return elapsed;
    }

    public static final void v(String content)
    {
        print(DEFAULT_TAG, Log.VERBOSE, content);
    }

    public static final void v(String tag, String content)
    {
        print(tag, Log.VERBOSE, content);
    }

    public static final void d(String content)
    {
        print(DEFAULT_TAG, Log.DEBUG, content);
    }

    public static final void d(String tag, String content)
    {
        print(tag, Log.DEBUG, content);
    }

    public static final void i(String tag, String content)
    {
        print(tag, Log.INFO, content);
    }

    public static final void w(String content)
    {
        print(DEFAULT_TAG, Log.WARN, content);
    }

    public static final void w(String tag, String content)
    {
        print(tag, Log.WARN, content);
    }

    public static final void w(String tag, String content, Exception e)
    {
        print(tag, Log.WARN, content, e);
    }

    public static final void e(String content)
    {
        print(DEFAULT_TAG, Log.ERROR, content);
    }

    public static final void e(String tag, String content)
    {
        print(tag, Log.ERROR, content);
    }

    public static final void e(String tag, String content, Exception e)
    {
        print(tag, Log.ERROR, content, e);
    }

    public static final boolean isLogOn() {
        return sLogOn;
    }

    public static final void print(String tag, int level, String content) {
        if (!sLogOn)
            return;

        // The Item is stored before the level switch, so an unknown level still shows up in sItems
        // and text output even though nothing reaches logcat.
        Item item = Item.createInstance(tag, level, content, null);
        sItems.add(item);

        switch (level)
        {
        case Log.VERBOSE:
            Log.v(tag, content);
            break;

        case Log.DEBUG:
            Log.d(tag, content);
            break;

        case Log.INFO:
            Log.i(tag, content);
            break;

        case Log.WARN:
            Log.w(tag, content);
            break;

        case Log.ERROR:
            Log.e(tag, content);
            break;

        // Levels other than the five handled above, such as Log.ASSERT, reach no logcat call.
        default:
                break;
        }
    }

    public static final void print(String tag, int level, String content, Exception e)
    {
        if (!sLogOn)
            return;

        // The exception is kept so its stack trace is added when the Item is rendered as text.
        Item item = Item.createInstance(tag, level, content, e);
        sItems.add(item);

        switch (level)
        {
        case Log.VERBOSE:
            Log.v(tag, content, e);
            break;

        case Log.DEBUG:
            Log.d(tag, content, e);
            break;

        case Log.INFO:
            Log.i(tag, content, e);
            break;

        case Log.WARN:
            Log.w(tag, content, e);
            break;

        case Log.ERROR:
            Log.e(tag, content, e);
            break;

        default:
                break;
        }
    }

    /**
     * Clears timings and history but leaves sLogOn unchanged.
     */
    public static final void reset()
    {
        sTimeRecorder.clear();
        sItems.clear();
    }

    /**
     * Exact, case-sensitive match on mTag.equals, so an Item stored with a null tag makes this
     * throw.
     */
    private static final ArrayList<Item> filterByTag(String tag)
    {
        ArrayList items = new ArrayList();

        for (Iterator iterator = sItems.iterator(); iterator.hasNext(); ){ Item item = (Item)iterator.next();
            if (item.mTag.equals(tag))
                items.add(item);
        }
        return items;
    }

    /**
     * Keeps Items whose level equals the given one exactly; it is not a minimum-level filter, so
     * WARN does not include ERROR.
     */
    private static final ArrayList<Item> filterByLevel(int level)
    {
        ArrayList items = new ArrayList();

        for (Iterator iterator = sItems.iterator(); iterator.hasNext(); ){ Item item = (Item)iterator.next();
            if (item.mLevel == level)
                items.add(item);
        }
        return items;
    }

    /**
     * Joins each Item's rendering in list order; an empty list gives an empty string.
     */
    private static final String getText(ArrayList<Item> items, boolean withTime, boolean withTag)
    {
        StringBuffer buf = new StringBuffer();
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) { Item item = (Item)iterator.next();
            buf.append(item.toString(withTime, withTag));
        }
        return buf.toString();
    }

    public static final String getText()
    {
        return getText(sItems, true, true);
    }

    public static final String getText(boolean withTime, boolean withTag) {
        return getText(sItems, withTime, withTag);
    }

    public static final String getText(String tag, boolean withTime, boolean withTag) {
        return getText(filterByTag(tag), withTime, withTag);
    }

    public static final String getText(int level, boolean withTime, boolean withTag) {
        return getText(filterByLevel(level), withTime, withTag);
    }

    /**
     * PrintWriter encodes with the platform default charset; it flushes but leaves os open, so the
     * caller closes it.
     */
    public static final void saveTo(OutputStream os, String s)
    {
        PrintWriter writer = new PrintWriter(os);
        writer.print(s);
        writer.flush();
    }

    public static final void saveTo(OutputStream os) {
        saveTo(os, getText());
    }

    /**
     * Sends the full history, rendered with timestamps and tags.
     */
    public static final void email(Context context, String subject) {
        email(context, subject, getText());
    }

    public static final void email(Context context, String subject, String content)
    {
        try
        {
            // When external storage is mounted the text is sent as a file attachment; otherwise it
            // goes inline in the message body.
            boolean sdcardAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            if (sdcardAvailable)
            {
                File dir = Environment.getExternalStorageDirectory();
                // A failed mkdir only shows a toast; the FileOutputStream below then fails and the
                // catch at the end logs it.
                if (!(dir.exists()))
                {
                    if (!dir.mkdir())
                    {
                        Toast.makeText(context, "Create directory on sd-card failed!", Toast.LENGTH_LONG).show();
                    }
                }

                // Overwrites ylog.txt at the root of external storage on every call, with the
                // content encoded as UTF-8.
                File file = new File(new StringBuilder().append(dir.toString()).append("/").append(FILE_LOG).toString());

                OutputStream os = new FileOutputStream(file);
                try
                {
                    byte[] data = content.getBytes("utf-8");
                    os.write(data);
                }
                finally
                {
                    // Closing in finally releases the file even when the write throws.
                    os.close();
                }

                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                // The MIME type follows the file extension; since FILE_LOG ends in .txt this picks
                // text/plain.
                if (file.getName().endsWith(".gz"))
                {
                    emailIntent.setType("application/x-gzip");
                }
                else if (file.getName().endsWith(".txt")) {
                    emailIntent.setType("text/plain");
                }
                else
                {
                    emailIntent.setType("application/octet-stream");
                }
            }
            else
            {
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_TEXT, content);
            }

            // From a non-Activity context without FLAG_ACTIVITY_NEW_TASK this throws, and the
            // catch below only logs it.
            context.startActivity(Intent.createChooser(emailIntent, subject));
        } catch (Exception e) {
            // Uses android.util.Log directly, so the failure is logged even while sLogOn is false,
            // is not added to sItems, and is not passed to the caller.
            Log.e(TAG, "send email failed", e);
        }
    }

    /**
     * One captured log call: level, tag, message, optional exception and the wall-clock time it
     * was created.
     */
    public static class Item
    {
        int mLevel;
        String mTag;
        String mContent;
        Exception mException;
        long mTime;

        public static final Item createInstance(String tag, int level, String content, Exception e)
        {
            Item item = new Item();
            // Taken at creation, which is the moment print ran.
            item.mTime = System.currentTimeMillis();
            item.mLevel = level;
            item.mTag = tag;
            item.mContent = content;
            item.mException = e;
            return item;
        }

        /**
         * Each entry renders as a newline, an optional [yyyy-MM-dd kk:mm:ss] and [tag], a newline,
         * the message, a blank line and then any stack trace; with both flags off, content "x"
         * renders as "\n\nx\n\n".
         */
        public String toString(boolean withTime, boolean withTag) {
            StringBuffer buf = new StringBuffer();
            buf.append('\n');

            if (withTime)
            {
                buf.append('[');
                buf.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", this.mTime));
                buf.append(']');
            }

            if (withTag)
            {
                buf.append('[');
                buf.append(this.mTag);
                buf.append(']');
            }
            buf.append('\n');
            buf.append(this.mContent);
            buf.append('\n');
            buf.append('\n');
            if (this.mException != null)
            {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // flush pushes the buffered trace into bos before its bytes are read back.
                PrintWriter writer = new PrintWriter(bos);
                this.mException.printStackTrace(writer);
                writer.flush();
                try
                {
                    // If decoding fails, the empty catch leaves the trace out and the entry is
                    // returned without it.
                    buf.append(new String(bos.toByteArray(), "utf-8"));
                } catch (Exception e) {
                }
            }
            return buf.toString();
        }
    }
}
