package com.garbevio.share.android.net;

public interface IResponseParse {

	public Object getProcessdData(Yodo1SDKResponse response);
}
