/*
 * A multipart file field whose body is an anonymous binary AbstractContentBody over a PartSource.
 * The file name and length come from the source. The bytes are read from a new source stream only
 * when the entity is written.
 */
package com.garbevio.share.net.request.multipart;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.content.AbstractContentBody;

/**
 * 文件字段，内容在发送时从 PartSource 读取
 */
public class FilePart extends Part {

	public FilePart(String name, final PartSource source) {
		super(name, new AbstractContentBody(ContentType.DEFAULT_BINARY) {

			@Override
			public String getFilename() {
				return source.getFileName();
			}

			@Override
			public String getTransferEncoding() {
				return MIME.ENC_BINARY;
			}

			@Override
			public long getContentLength() {
				// The reported length must match what createInputStream yields, because it is sent
				// as this part's content length.
				return source.getLength();
			}

			@Override
			public void writeTo(OutputStream out) throws IOException {
				InputStream in = source.createInputStream();
				try {
					// Copies the stream in 4096-byte chunks until read returns -1. The finally
					// block closes the stream even if a write throws.
					byte[] buffer = new byte[4096];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					in.close();
				}
			}
		});
	}
}
