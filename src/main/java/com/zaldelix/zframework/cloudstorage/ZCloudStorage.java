package com.zaldelix.zframework.cloudstorage;

import com.zaldelix.zframework.utils.ZLog;
import com.zaldelix.zframework.utils.ZUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base storage with no backing store: it reports itself unavailable, every write fails and every
 * read yields null, so subclasses supply writeToSlot and readFromSlot.
 */
public class ZCloudStorage
{
    /**
     * Slot indices run from 0 to SLOTS - 1; subclasses size their per-slot storage from this.
     */
    public static final int SLOTS = 2;
    public static final int SLOT_PROGRESS = 0;
    public static final int SLOT_PURCHASES = 1;

    
    /** debug tag */
    private static final String TAG = "ZCloudStorage";
    
    // thread for IO in background, 1 thread for all purposes 
    protected ThreadPoolExecutor exe = ZUtils.executor(1, 59);
    
    public native static void onRefreshed(int slot, boolean success);
    public native static void nativeCloudDataChanged();
    public native static Map<String, Object> 
        nativeResolveConflict(Iterator<Entry<String, Object>>local, 
                              Iterator<Entry<String, Object>>remote);
    
    // informs client on cloud state
    public boolean isAvailable()
    {
        return false;
    }
    
    // status string
    public String getMetaData()
    {
        return null;
    }

    // submit a new record to the cloud
    public void backup(final Map<String, Object> save, final int slot)
    {
        ZLog.i(TAG, "Backup called " + slot);
        // The single-thread executor runs backups one at a time in submission order, and this
        // method returns before the write happens.
        exe.execute
        (
            new Runnable()
            {
                public void run()
                {
                    ZLog.i(TAG, "Real backup called" + slot);
                    // The marker goes into the caller's own map on the executor thread, so the
                    // caller will see this entry too; restore rejects any record without it.
                    save.put("CUTTHEROPE2", "ZhYgv3XDPkFgIyco7QNG4Yy52X847OYF7zrT1AaMDvVV7VFzw735vwJOBwHAXpga");
                    if (writeToSlot(slot, save)) ZLog.i(TAG, "Backup done " + slot);
                    else ZLog.i(TAG, "Backup failed " + slot);
                }
            }
        );
    }

    /**
     * load a record from the cloud and return its data
     * @param slot slot to restore
     * @return iterator over Map, or null if the record is missing or broken
     */
    public Iterator<Entry<String, Object>> restore(int slot)
    {
        ZLog.i(TAG, "Restore called " + slot);
        Map<String, Object> remote = readFromSlot(slot);
        if (remote == null) return null;
        // The copy lets the marker be removed without altering the map readFromSlot returned.
        Map<String, Object> res = new HashMap<String, Object>(remote);
        String signatureKey = "CUTTHEROPE2";
        // A missing or mismatched marker is reported as null, exactly like a missing record.
        if (!res.containsKey(signatureKey) || !res.get(signatureKey).equals("ZhYgv3XDPkFgIyco7QNG4Yy52X847OYF7zrT1AaMDvVV7VFzw735vwJOBwHAXpga"))
        {
            ZLog.i(TAG, "Restore broken " + slot);
            return null;
        }
        ZLog.i(TAG, "Restore done " + slot);
        res.remove(signatureKey);
        return res.entrySet().iterator();
    }
    
    public void refresh(int slot)
    {
        
    }

    // wait until all IO operations end
    public void flush()
    {
        try
        {
            // This polls every 500 ms until every submitted task has completed; an interrupt is
            // caught here and ends the wait early.
            while (exe.getTaskCount() != exe.getCompletedTaskCount())
            {
                Thread.sleep(500); // waiting for all backups/restores to finish
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // overridden functions, low-level interface
    protected boolean writeToSlot(int slot, Map<String, Object> remote)
    {
        return false;
    }

    protected Map<String, Object> readFromSlot(int slot)
    {
        return null;
    }
}
