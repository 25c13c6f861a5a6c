/*
 * Base class for multipart fields: a subclass fixes the field name and body at construction, and
 * MultipartHttpEntity reads them through the package-private getters.
 */
package com.garbevio.share.net.request.multipart;

import org.apache.http.entity.mime.content.ContentBody;

/**
 * multipart/form-data 中的一个字段
 */
public abstract class Part {

	private String mName;
	private ContentBody mBody;

	protected Part(String name, ContentBody body) {
		mName = name;
		mBody = body;
	}

	String getName() {
		return mName;
	}

	ContentBody getBody() {
		return mBody;
	}
}
