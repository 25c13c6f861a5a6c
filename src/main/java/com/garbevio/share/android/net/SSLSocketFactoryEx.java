/*
 * Adds nothing to Apache's SSLSocketFactory. The constructor passes the truststore to the
 * superclass, and its checked exceptions come from building the SSL setup from that store.
 */
package com.garbevio.share.android.net;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * https 连接，信任 truststore 中的证书
 */
class SSLSocketFactoryEx extends SSLSocketFactory {

	public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
	}
}
