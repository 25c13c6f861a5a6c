/*
 * Keeps the file name and the byte array by reference. Each createInputStream call opens a new
 * stream at offset 0, so the content can be read more than once.
 */
package com.garbevio.share.net.request.multipart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 内存中的文件内容
 */
public class ByteArrayPartSource implements PartSource {

	private String mFileName;
	private byte[] mBytes;

	public ByteArrayPartSource(String fileName, byte[] bytes) {
		mFileName = fileName;
		mBytes = bytes;
	}

	public long getLength() {
		return mBytes.length;
	}

	public String getFileName() {
		return mFileName;
	}

	public InputStream createInputStream() {
		return new ByteArrayInputStream(mBytes);
	}
}
