package com.garbevio.share.net.request.multipart;

import java.io.IOException;
import java.io.InputStream;

/**
 * Source of one multipart part's content. Each createInputStream call restarts at the beginning,
 * so the same source can be read more than once.
 */
public interface PartSource {

	/**
	 * Return the current length of the source.
	 *
	 * @return the length, if known, else -1
	 */
	long getLength();

	/**
	 * Return the file name of the source.
	 *
	 * @return the file name, if known, else null
	 */
	String getFileName();

	/**
	 * Return a new InputStream reading from the source.
	 * The client must close the stream when done. Each call to this 
	 * method must return a new valid stream that refers to
	 * the beginning of the source.
	 *
	 * @return an InputStream
	 *
	 * @throws IOException when a stream cannot be created
	 */
	InputStream createInputStream()
		throws IOException;
}
