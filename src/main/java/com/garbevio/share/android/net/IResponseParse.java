/*
 * Converts a response object into caller-defined processed data, returned as Object.
 */
package com.garbevio.share.android.net;

public interface IResponseParse {

	public Object getProcessedData(Yodo1SDKResponse response);
}
