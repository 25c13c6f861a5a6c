/*
 * Implements HttpLoader and Handler.Callback on an AsyncTask with no-op bodies: connect and
 * setListener do nothing, handleMessage returns false so messages stay unhandled, and
 * doInBackground returns null.
 */
package com.garbevio.share.android.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.drateno.android.net.HttpConnInfo;

class AsyncHttpLoader extends AsyncTask<HttpConnInfo, NetProcessInfo, NetProcessInfo> implements HttpLoader, Handler.Callback {

	@Override
	public void connect(HttpRequestInfo requestinfo) {
		
	}

	@Override
	public void setListener(HttpRequestListener requestListener) {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected NetProcessInfo doInBackground(HttpConnInfo... params) {
		return null;
	}
	
	
	
	
}
