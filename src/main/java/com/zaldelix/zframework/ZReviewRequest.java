/*
 * Shows a three-button review prompt (yes, remind later, don't ask) on the UI thread, built from
 * caller-supplied strings. Each click is passed through the GLSurfaceView's event queue, so the
 * matching native method runs on the GL thread and not on the UI thread. The object holds the
 * activity and the view that these two hops use.
 */
package com.zaldelix.zframework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Build;

public class ZReviewRequest
{
	private Activity activity;
	private GLSurfaceView view;
	
	public ZReviewRequest(Activity activity, GLSurfaceView view)
	{
		this.activity = activity;
		this.view = view;
	}
	
	@SuppressLint("NewApi")
	private static AlertDialog.Builder newAlertDialogBuilder( Activity ctx )
	{
	    // Uses the dark Holo theme on Honeycomb and later, and the default dialog theme on older
	    // versions that lack the two-argument constructor.
	    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
	    {
	    	return new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_DARK);
	    }
	    else
	    {
	    	return new AlertDialog.Builder(ctx);
	    }
	}
	
	public void showReviewRequest(final String title, final String message, final String remindLater, final String yes, final String dontAsk)
	{
		// Calls may come from the GL thread, but the dialog has to be built and shown on the UI
		// thread.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
			    newAlertDialogBuilder(activity).
					setTitle(title).
					setMessage(message).
					setPositiveButton(yes, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
			            	view.queueEvent(new Runnable()
		            		{
			            		@Override
			                	public void run()
			            		{
			            			// Yes reports both choices to native code in the same event,
			            			// with yes first and then don't-ask.
			            			pressedYes();
			            			pressedDontAsk();
			          	        }
		            		});
			            }
					}).
					setNeutralButton(remindLater, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id)
						{
			            	view.queueEvent(new Runnable()
		            		{
		                    	@Override
		                    	public void run()
		                    	{
		                    		pressedRemindMeLater();
		        	            }
		            		});
			            }
					}).
					setNegativeButton(dontAsk, new DialogInterface.OnClickListener()
					{
			            @Override
						public void onClick(DialogInterface dialog, int id)
			            {
			            	view.queueEvent(new Runnable()
		            		{
			                	@Override
			                	public void run()
			                	{
			            			pressedDontAsk();
			          	        }
		            		});
			            }
			        }).
					show();
			}
		});
	}

	//JNI functions
	private native void pressedRemindMeLater();
	/**
	 * The dialog's click handlers call these native methods, always through view.queueEvent, so
	 * they run on the GL thread.
	 */
	private native void pressedYes();
	private native void pressedDontAsk();
}
