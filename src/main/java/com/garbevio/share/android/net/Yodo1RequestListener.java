/*
 * Single callback that receives the response object when a request completes.
 */
package com.garbevio.share.android.net;

public interface Yodo1RequestListener {

	public void onYodo1RequestComplete(Yodo1SDKResponse response);
}
