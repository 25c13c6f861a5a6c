/*
 * Stores string key-value pairs in private SharedPreferences files named by the caller, and keeps
 * a registry of every file name written through setSharedPre. After storing a value, setSharedPre
 * adds the file name as a key in a JSON object held in a separate registry file.
 * clearAllSharedPreferences reads that registry, clears each listed file and then the registry
 * itself, but only when the app's package name starts with CONST_TEST_PKG_NAME.
 */
package com.lorbeto.share.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 操作文件类：包括读取SharedPreferences文件，写入SharedPreferences文件，删除SharedPreferences文件等函数。
 */
public class YoSharedPreferences {
    
    private static final String RMS_NAME_ALL_LIST = "rms_name_all_list";
    private static final String RMS_TYPE_ALL_LIST = "rms_type_all_list";
    public static final String CONST_TEST_PKG_NAME = "com.drateno";
	
	
	public static String getSharedPreDefault(Context ctxt, String typeRMS, String key)
 	{		
 		return getSharedPre(ctxt, typeRMS, key, null);
 	}


 	public static String getSharedPre(Context ctxt, String typeRMS, String key, String defValue)
 	{
 		// Without a Context this returns null, even when a default value is given.
 		if (ctxt == null){
 			return null;
 		}
 		
 		SharedPreferences share = ctxt.getSharedPreferences(typeRMS, Context.MODE_PRIVATE);
 		return share.getString(key, defValue);
 	}

 	/**
 	 * 向共享数据区中写入键值对
 	 * @param ctxt
 	 * @param typeRMS
 	 * @param key
 	 * @param value
 	 */
 	public static void setSharedPre(Context ctxt, String typeRMS, String key, String value)
 	{
 		if (ctxt == null)
 			return;
 		
 		SharedPreferences share = ctxt.getSharedPreferences(typeRMS, Context.MODE_PRIVATE);
 		SharedPreferences.Editor editor = share.edit();
 		editor.putString(key, value);
 		// commit writes to disk before returning.
 		editor.commit();

	    // The registry file is never registered in itself; each name is a JSON key with an empty
	    // value, so writing to the same file again keeps one entry.
	    if(!typeRMS.equals(RMS_TYPE_ALL_LIST)){
	    	try
	    	{
	    		share = ctxt.getSharedPreferences(RMS_TYPE_ALL_LIST, Context.MODE_PRIVATE);
	    		String allListJson = share.getString(RMS_NAME_ALL_LIST, null);
	    		JSONObject json = null;
	    		if (allListJson != null && allListJson.length()>0){
	    			json = new JSONObject(allListJson);
	    		}
	    		if (json == null)
	    		{
	    			json = new JSONObject();
	    		}
	    		json.put(typeRMS, "");
	    		editor = share.edit();
	    		editor.putString(RMS_NAME_ALL_LIST, json.toString());
		 		// Registry parse or write errors are swallowed, so the value above stays saved
		 		// even when its file goes unregistered.
		 		editor.commit();
	    	}catch (Exception e) {

	    	}
	    }
 	}
 	/**
 	 * 从共享数据区中删除某个键对应的数据
 	 * @param ctxt
 	 * @param typeRMS
 	 * @param key
 	 */
 	public static void removeSharedPre(Context ctxt,String typeRMS, String key)
 	{
 		// The file's registry entry stays in place, so clearAllSharedPreferences still visits that
 		// file.
 		SharedPreferences share = ctxt.getSharedPreferences(typeRMS, Context.MODE_PRIVATE);
 		SharedPreferences.Editor editor = share.edit();
 		editor.remove(key);
 		editor.commit();
 	}
 	
 	/**
 	 * 清除所有共享数据区
 	 * @param ctxt
 	 */
 	public static void clearAllSharedPreferences(Context ctxt){
       	try {
      		// In any package not starting with CONST_TEST_PKG_NAME this returns without clearing
      		// anything.
      		if (!ctxt.getPackageName().startsWith(CONST_TEST_PKG_NAME)){
    			return;
    		}
         	String allListJson = getSharedPre(ctxt, RMS_TYPE_ALL_LIST, RMS_NAME_ALL_LIST, null);
        	if (allListJson == null || allListJson.length() <= 0)
        	{
        		return;
        	}
    		JSONObject json = new JSONObject(allListJson);
    		// Only files written through setSharedPre are listed here; files written by other
    		// means are left untouched.
    		for(Iterator<String> iter = json.keys();iter.hasNext();){
    			String key=iter.next();
    			clearSharedPreferences(ctxt, key);
    		}
    		// Clearing the registry last starts the list afresh for later writes.
    		clearSharedPreferences(ctxt, RMS_TYPE_ALL_LIST);
      	} catch(Exception e){
      	}
 	}
 	
 	/**
 	 * 清除指定共享数据区中的数据
 	 * @param ctxt
 	 * @param typeRMS
 	 */
    private static void clearSharedPreferences(Context ctxt, String typeRMS){
    	SharedPreferences share = ctxt.getSharedPreferences(typeRMS, Context.MODE_PRIVATE);
 		SharedPreferences.Editor editor = share.edit();
 		editor.clear();
 		editor.commit();
    }
	
}
