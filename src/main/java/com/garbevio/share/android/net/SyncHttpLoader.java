/*
 * Implements HttpLoader and Handler.Callback with empty bodies: connect and setListener do
 * nothing, and handleMessage returns false, leaving messages unhandled.
 */
package com.garbevio.share.android.net;

import android.os.Handler;
import android.os.Message;

class SyncHttpLoader implements HttpLoader, Handler.Callback {

	@Override
	public void connect(HttpRequestInfo requestinfo) {
	
		
	}

	@Override
	public void setListener(HttpRequestListener requestListener) {
		
		
	}

	@Override
	public boolean handleMessage(final Message msg) {
		
		return false;
	}
	
}
