/*
 * Builds a cancelable AlertDialog with an optional result title and message and a single OK
 * button; the caller shows the returned dialog.
 */
package com.lorbeto.share.android.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * UI 工具类：包括UI工具类接口的函数。
 */
public class UIUtils
{
	public static AlertDialog buildResultDialog(Activity activity, String resultTitle, String resultMessage)
	{
		final String okButtonText = "确定";
		final String cancelButtonText = null;
		boolean displayCancelButton = false;
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	    builder.setCancelable(true);
	    // Null or empty title and message are left unset, so the dialog omits them.
	    if (resultTitle != null && resultTitle.length() > 0)
	    {
	    	builder.setTitle(resultTitle);
	    }
	    if (resultMessage != null && resultMessage.length() > 0)
	    {
	    	builder.setMessage(resultMessage);
	    }
	    if (displayCancelButton)
	    {
        	if (cancelButtonText != null && cancelButtonText.length() > 0)
        	{
        		builder.setNegativeButton(cancelButtonText, null);
        	}
	    }
	    if (okButtonText != null && okButtonText.length() > 0)
	    {
    		// A null listener means a click on this button only closes the dialog.
    		builder.setPositiveButton(okButtonText, null);
	    }
	    
	    return builder.create();
	}
}
