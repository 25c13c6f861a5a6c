package com.garbevio.share.android.net;

/**
 * SSL 校验（AsyncApacheLoader.setSSLVerifier）
 */
interface SSLVerifier {
}
