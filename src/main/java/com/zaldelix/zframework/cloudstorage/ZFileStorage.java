/*
 * Keeps every save slot in one AES-encrypted file on external storage and serves as the
 * file-backed version of the base class's slot reads and writes. writeToSlot reads the other slots
 * back through readFromSlot and serializes all SLOTS maps in slot order into one object stream. It
 * then encrypts that stream with the key field through crypt and overwrites the file. readFromSlot
 * decrypts the whole file and skips earlier objects to reach its slot. Both get the path from
 * remoteSave and return false or null on any failure.
 */
package com.zaldelix.zframework.cloudstorage;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// local file based data storage
public class ZFileStorage extends ZCloudStorage
{
    private String TAG = "ZFileStorage";
    /**
     * The same key decrypts and encrypts, so a file written with any other key cannot be read
     * back.
     */
    byte[] key;

    
    public ZFileStorage()
    {
        // AES-256 key (placeholder)
        key = new byte[] {
            0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
            0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F,
            0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17,
            0x18, 0x19, 0x1A, 0x1B, 0x1C, 0x1D, 0x1E, 0x1F
        };
    }
    
    @Override
    public boolean isAvailable()
    {        
        return true;
    }
    
    @Override
    public String getMetaData()
    {
        File file = remoteSave();
        if (file == null) return null;
        // For example, "1;" followed by the path when the save file exists, or "0;" followed by
        // the path when it does not.
        return (file.exists() ? "1" : "0") + ";" + file.toString();
    }
    
    public File remoteSave()
    {
        // Returns null when external storage is not mounted, and both slot methods treat that as
        // failure.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File folder = new File(Environment.getExternalStorageDirectory(), "ZaldeLix/Cut the Rope 2");
            folder.mkdirs();
            return new File(folder, "ctr2.zsf");
        }
        return null;
    }
    
    @Override
    protected boolean writeToSlot(int slot, Map<String, Object> remote)
    {
        File savePath = remoteSave();
        if (savePath == null) return false;
        try
        {
            // Each write replaces the whole file, so the other slots are read first and written
            // back. Writing slot 1 stores the current slot 0 plus the new map. An unreadable or
            // missing slot becomes an empty TreeMap, so the stream always holds SLOTS objects.
            Object[] all = new Object[SLOTS];
            all[slot] = remote;
            for (int i = 0; i < SLOTS; ++i)
            {
                if (i != slot) all[i] = readFromSlot(i);
                if (all[i] == null) all[i] = new TreeMap<String, Object>();
            }
            ObjectOutputStream os;
            ByteArrayOutputStream bos;
            bos = new ByteArrayOutputStream();
            os = new ObjectOutputStream(bos);
            // The write order fixes each slot's position, which readFromSlot relies on when it
            // skips objects.
            for (Object obj : all) os.writeObject(obj);
            ByteArrayInputStream bios = new ByteArrayInputStream(bos.toByteArray());
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(savePath));
            // Both methods must request the same transformation string so that decryption matches
            // encryption.
            Cipher cipher = Cipher.getInstance("AES");
            Key aesKey = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            crypt(bios, fos, cipher);
            os.close(); bios.close(); fos.close();
            return true;
        }
        catch (Exception e) { e.printStackTrace(); return false; }
    }
    
    @Override
    protected Map<String, Object> readFromSlot(int slot)
    {
        File savePath = remoteSave();
        if (savePath == null) return null;
        try
        {
            BufferedInputStream fis = new BufferedInputStream(new FileInputStream(savePath));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Cipher cipher = Cipher.getInstance("AES");
            Key aesKey = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            // The finally block closes the file even when decryption throws.
            try { crypt(fis, bos, cipher); } finally { fis.close(); }
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            bos.close();
            // skip the records of the preceding slots
            for (int i = 0; i != slot; ++i) in.readObject(); 
            // A slot past the stored objects or a non-map object throws, and the catch turns that
            // into null.
            Map<String, Object> res = (Map<String, Object>)in.readObject();
            in.close();
            return res;
        }
        catch (Exception e) { e.printStackTrace(); return null; }
    }
    
    public static void crypt(InputStream in, OutputStream out, Cipher c) 
        throws IOException, GeneralSecurityException 
    {
        // Full blocks go through update, and the last short chunk goes through doFinal, which pads
        // when encrypting and strips padding when decrypting. For 40 bytes with 16-byte blocks,
        // there are two updates and then doFinal on 8 bytes.
        int blockSize = c.getBlockSize();
        byte[] inBytes = new byte[blockSize];
        // Sized with getOutputSize so each update output fits.
        int outputSize = c.getOutputSize(blockSize);
        byte[] outBytes = new byte[outputSize];
        int inLength = 0;
        boolean more = true;
        while (more)
        {
            inLength = in.read(inBytes);
            if (inLength == blockSize)
            {
                int outLength = 
                    c.update(inBytes, 0, blockSize, outBytes);
                out.write(outBytes, 0, outLength);
            }
            else more = false;
        }
        // read returns -1 at end of stream, so doFinal runs with no input.
        if (inLength > 0) outBytes = c.doFinal(inBytes, 0, inLength);
        else outBytes = c.doFinal();
        out.write(outBytes);
    }

}
