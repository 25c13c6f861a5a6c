/*
 * Adds each part's name and body to a MultipartEntityBuilder in array order. The built entity is
 * wrapped, so every HttpEntity call goes to it.
 */
package com.garbevio.share.net.request.multipart;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * multipart/form-data 请求体，由 httpmime 的 MultipartEntityBuilder 生成
 */
public class MultipartHttpEntity extends HttpEntityWrapper {

	public MultipartHttpEntity(Part[] parts) {
		super(build(parts));
	}

	/**
	 * Static because it runs inside the super call, before this object exists.
	 */
	private static HttpEntity build(Part[] parts) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		for (Part part : parts) {
			builder.addPart(part.getName(), part.getBody());
		}
		return builder.build();
	}
}
