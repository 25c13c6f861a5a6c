package com.garbevio.share.net.request.multipart;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 文本字段（utf-8）
 */
public class StringPart extends Part {

	/**
	 * The value is sent as text/plain with a UTF-8 charset, whatever the platform's default
	 * encoding is.
	 */
	public StringPart(String name, String value) {
		super(name, new StringBody(value, ContentType.create("text/plain", Consts.UTF_8)));
	}
}
