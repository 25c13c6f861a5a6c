/*
 * Runs one HTTP GET or POST per task with the Apache HttpClient on an AsyncTask background thread,
 * reporting to an optional listener on the main thread. connect calls execute; doInBackground
 * hands the first request to process, which appends query parameters, builds the body, applies
 * headers, executes with a client made for this request and reads the whole response into memory.
 * Any exception becomes an error result, which onPostExecute maps to onFailed, otherwise
 * onPostConnect, before clear drops the listener and buffer. setListener must precede connect for
 * onPreConnect to be seen.
 */
package com.garbevio.share.android.net;

import android.os.AsyncTask;

import com.garbevio.share.net.request.multipart.ByteArrayPartSource;
import com.garbevio.share.net.request.multipart.FilePart;
import com.garbevio.share.net.request.multipart.MultipartHttpEntity;
import com.garbevio.share.net.request.multipart.Part;
import com.garbevio.share.net.request.multipart.StringPart;
import com.garbevio.share.utils.ParamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

class AsyncApacheLoader extends AsyncTask<HttpRequestInfo, NetProcessInfo, HttpResultInfo> implements HttpLoader {
	
	public static final String TAG = "AsyncApacheLoader";

	protected SSLVerifier mSslVerifier;
	protected HttpRequestListener mListener;
	
	/**
	 * Starts true; while it stays true, process builds no NetProcessInfo and never publishes
	 * progress, so onUpdate is reached only if this is set false before the task runs.
	 */
	protected boolean mSuppressPublish = true;
	protected boolean mCancelled;
	/**
	 * Set by onPostExecute; terminate checks it so a finished task is not cancelled.
	 */
	protected boolean mCompleted;
	
	private Object mTag;

	private static final int BUFFER_SIZE = 10 * 1024;
	/**
	 * Each read fills at most 10 * 1024 = 10240 bytes, which are copied out to a
	 * ByteArrayOutputStream, so this caps chunk size, not body size; clear sets it to null.
	 */
	protected byte[] mBuffer = new byte[BUFFER_SIZE];
	
	public static final int ERROR_NETWORKERROR = 0;
	public static final int ERROR_CONNECTIONERROR = 1;
	public static final int ERROR_SERVERERROR = 2;
	
	public AsyncApacheLoader(HttpManage manager) {
	}
	
	/**
	 * Runs on the thread that called execute, before doInBackground, so onPreConnect precedes
	 * every other listener callback.
	 */
	@Override
	protected void onPreExecute() {
		if (mListener != null) {
			mListener.onPreConnect();
		}
	}

	@Override
	protected HttpResultInfo doInBackground(HttpRequestInfo... params) {

		HttpResultInfo result = null;
		if (params != null) {
			HttpRequestInfo reqinfo = params[0];
			HttpLog.i(TAG, "url: " + reqinfo.getUrl() + "\n" 
				+ "method: " + (reqinfo.isPost() ? "POST" : "GET") + "\n");
			
			// Both branches call process once; elapsed milliseconds are measured and logged only
			// with logging on.
			if (HttpLog.isLogOn()) {
				long starttime = System.currentTimeMillis();
				result = process(reqinfo);
				long time = System.currentTimeMillis() - starttime;
				HttpLog.i(TAG, "time: " + time + "ms\n");
			} else {
				result = process(reqinfo);
			}
		}
		
		return result;
	}

	/**
	 * Catches every Exception: failure gives a RESPONSECODE_ERROR result, and any completed
	 * exchange gives RESPONSECODE_OK with the HTTP status and body, so a 404 page returns as OK,
	 * status 404, with the page bytes.
	 */
	protected HttpResultInfo process(HttpRequestInfo requestinfo) {

		NetProcessInfo process = null;
		HttpResultInfo result = null;
		HttpClient clientHttp = null;
		try {
			
			if (!mSuppressPublish) {
				process = new NetProcessInfo();
				process.process = NetProcessInfo.PROCESS_PREPARE;
				publishProgress(process);
			}
			
			URL requestUrl = requestinfo.getUrl();
			String reqstr = requestUrl.toString();
			
			// Query params go on the URL for GET and POST alike: /p?a=1 with b=2 becomes
			// /p?a=1&b=2, /p becomes /p?b=2, and a null querystr leaves it unchanged.
			String querystr = buildQueryParams(requestinfo);
			if (querystr != null && reqstr != null) {
				if (reqstr.contains("?")) {
					reqstr += "&";
				} else {
					reqstr += "?";
				}
				reqstr += querystr;
			}
			
			HttpUriRequest request = null;
			if (requestinfo.isPost()) {
				request = new HttpPost(reqstr);
			} else {
				request = new HttpGet(reqstr);
			}
			
			// Built fresh from this request's timeout and certificate settings; its connection
			// manager is shut down in the finally block.
			clientHttp = getHttpsHttpClient(requestinfo);
			
			if (!mSuppressPublish) {
				process.process = NetProcessInfo.PROCESS_UPLOAD;
			}
			
			if (requestinfo.isPost()) {
				HttpPost postRequest = (HttpPost)request;
				HttpEntity postParamEntity = buildHttpEntity(requestinfo);
				if (postParamEntity != null) {
					if (!mSuppressPublish) {
						process.bytes2Upload = (int) postParamEntity.getContentLength();
						publishProgress(process);
					}
					postRequest.setEntity(postParamEntity);
				}
				
				if (requestinfo.isPostFormData()) {
					requestinfo.setHeader("Content-Type", ((MultipartHttpEntity) postParamEntity).getContentType().getValue());
				} else {
					request.setHeader("Content-Type", "application/x-www-form-urlencoded");
				}		
			} 
			
			// Applied last because setHeader replaces a same-named header, so a caller's
			// Content-Type overrides the URL-encoded form type set above.
			HashMap<String, String> headers = requestinfo.getHeaderFields();
			if (headers != null) {
				Iterator<String> iterator = headers.keySet().iterator();
				while (iterator.hasNext()) {
					String name = iterator.next();
					String value = headers.get(name);
					request.setHeader(name, value);
				}
			}
			
			if (request!=null && request.getURI()!=null){
				HttpLog.i(TAG, "Net Request=" + request.getURI().toString());		
			}
			
			// Blocks until the response headers arrive; a connect or socket timeout throws and
			// ends in the catch below.
			HttpResponse response = clientHttp.execute(request);
			int responseCode = response.getStatusLine().getStatusCode();
			HttpLog.i(TAG, "response code: " + responseCode);
			
			if (!mSuppressPublish) {
				publishProgress(process);
			}
			InputStream input = response.getEntity().getContent();
			if (!mSuppressPublish) {
				process.process = NetProcessInfo.PROCESS_DOWNLOAD;
				// available() counts bytes readable without blocking, so this estimates what is
				// buffered, not the full body length.
				process.bytes2Download = input.available();
			}			

			ByteArrayOutputStream bos =  new ByteArrayOutputStream();
			int readcount = 0;
			// Reads to end of stream; progress carries the running total, e.g. 25000 bytes report
			// as 10240, 20480, 25000 when reads fill the buffer.
			while ((readcount = input.read(mBuffer)) != -1) {
				bos.write(mBuffer, 0, readcount);
				
				if (!mSuppressPublish) {
					process.downloadedBytes = bos.size();
					publishProgress(process);
				}
			}
			
			input.close();
			input = null;

			byte[] responsedata = bos.toByteArray();
			HttpLog.i(TAG, "downloaded " + responsedata.length + " bytes.");

			bos.close();
			bos = null;
			
			if (!mSuppressPublish) {
				process.process = NetProcessInfo.PROCESS_ALLDONE;
				publishProgress(process);
			}
		
			result = new HttpResultInfo(HttpResultInfo.RESPONSECODE_OK);
			result.setStatusCode(responseCode);
			result.setData(responsedata);
			
		} catch (Exception e) {
			HttpLog.e(TAG, "connection failed:" + e.toString());
			if (!mSuppressPublish) {
				process.process = NetProcessInfo.PROCESS_ALLDONE;
				publishProgress(process);
			}
			result = new HttpResultInfo(HttpResultInfo.RESPONSECODE_ERROR);
		} finally {
			// 关闭连接，出错时未读完的响应流也随之释放
			if (clientHttp != null) {
				clientHttp.getConnectionManager().shutdown();
			}
		}
		
		return result;
	}

	/**
	 * Returns null unless isCertificate is true and bytes exist, or when a caught exception
	 * occurs, and the caller then takes the default SSL factory; on success the key store holds
	 * only the given X.509 certificate, under alias trust.
	 */
	private SSLSocketFactory getSSLSocketFactory(boolean isCertificate, byte[] certificatedata) {
		
		SSLSocketFactory sf = null;
		if(isCertificate && certificatedata!=null){
			try {
			
			    // 同属性的证书才允许链接
			    KeyStore keystore = KeyStore.getInstance("PKCS12", "BC");
			    // Loading with a null stream and password creates an empty key store, which is
			    // required before entries can be added.
			    keystore.load(null,null);

			    // 如果配置了certificate，需要读取证书进行安全验证
			    if (certificatedata != null) {
			    	CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
			    	InputStream is = new ByteArrayInputStream(certificatedata);
			    	Certificate cer =cerFactory.generateCertificate(is);			    	
			    	keystore.setCertificateEntry("trust", cer );
			    	is.close();
		    	}
			    
			    sf = new SSLSocketFactoryEx(keystore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				
		    } catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchProviderException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sf;
	}
	
	private HttpClient getHttpsHttpClient_(HttpRequestInfo requestinfo){
		  HttpClient client = null;
	        
	        try {   
	            HttpParams params = new BasicHttpParams();   
	            
	            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);   
	            HttpProtocolParams.setContentCharset(params, "UTF-8");   
	            int timeout = requestinfo.getTimeout();
		        HttpConnectionParams.setConnectionTimeout(params, timeout);
		        HttpConnectionParams.setSoTimeout(params, timeout);
		        HttpConnectionParams.setSocketBufferSize(params, 16*1024);

	            SchemeRegistry schReg = new SchemeRegistry();   
	            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));   
	            //服务器是否需要https请求
	            if (requestinfo.getUrl().getProtocol().equals("https")) {
	            	schReg.register(new Scheme("https", getSSLSocketFactory(requestinfo.isCertificate(), requestinfo.getCertificateData()), 443));   
	            }
	            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);   
            
	            client = new DefaultHttpClient(conMgr, params);
	          
	        } catch (Exception e) {   
	        	client = new DefaultHttpClient();
	        }   
	        
	        return client;
	}
	
	
	/**
	 * Registers http on 80 and https on 443 for any URL; if setup throws, a plain
	 * DefaultHttpClient is returned without the request's timeouts or certificate.
	 */
	private HttpClient getHttpsHttpClient(HttpRequestInfo requestinfo) {
		
		HttpClient client = null;
		
		try{
	        // 配置了证书时只信任该证书，否则用系统信任的证书
	        SSLSocketFactory sf = getSSLSocketFactory(requestinfo.isCertificate(), requestinfo.getCertificateData());
	        if (sf == null) {
	        	sf = SSLSocketFactory.getSocketFactory();
	        }
			
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Both timeouts take the request's value in milliseconds; 0 means wait without limit.
			HttpConnectionParams.setConnectionTimeout(params, requestinfo.getTimeout());
			HttpConnectionParams.setSoTimeout(params, requestinfo.getTimeout());
	
	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme("https", sf, 443));
	        
	        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
	        
	        client = new DefaultHttpClient(ccm, params);
		
		}catch(Exception e){
			client = new DefaultHttpClient();
		}
		
		return client;
	}
	
	/**
	 * AsyncTask calls this instead of onPostExecute after a cancel, so neither onFailed nor
	 * onPostConnect fires, mCompleted stays false and clear is not called.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		mCancelled = true;
		if (mListener != null) {
			mListener.onCanceled();
		}
	}

	/**
	 * Any code other than RESPONSECODE_OK becomes onFailed with no detail; only success passes the
	 * HTTP status and full body.
	 */
	@Override
	protected void onPostExecute(HttpResultInfo result) {
		if (mListener != null) {
			if (result.getResponseCode() != HttpResultInfo.RESPONSECODE_OK) {
				mListener.onFailed();
			} else {
				mListener.onPostConnect(result.getStatusCode(), result.getData());
			}
		}
		
		mCompleted = true;
		clear();
	}

	@Override
	protected void onProgressUpdate(NetProcessInfo... values) {
		if (mListener != null) {
			mListener.onUpdate(values[0]);
		}
	}

	public void setSSLVerifier(SSLVerifier verifier) {
		mSslVerifier = verifier;
	}
	
	/**
	 * terminate task in some emergency situation
	 */
	public boolean terminate() {
		// Returns false once finished or cancelled; otherwise cancel(true) may interrupt the
		// background thread mid-read, and its result is returned.
		if (mCompleted || isCancelled()) {
			return false;
		} else {
			return cancel(true);
		}
	}

	public void setTag(Object tag) {
		mTag = tag;
	}
	
	public Object getTag() {
		return mTag;
	}
	
	public void clear() {
		mBuffer = null;
		mListener = null;
		mSslVerifier = null;
	}

	 /**
	 * 请求建立连接
	 * 
	 * @param requestinfo
	 *            请求信息
	 */
	@Override
	public void connect(HttpRequestInfo requestinfo) {
		// AsyncTask.execute must run on the main thread and only once per instance; a second
		// connect throws IllegalStateException.
		this.execute(requestinfo);
	}

	/**
	 * 设置请求结果监听器
	 * 
	 * @param requestListener
	 *            请求结果监听器
	 */
	@Override
	public void setListener(HttpRequestListener requestListener) {
		mListener = requestListener;
	}
	
	/**
	 * 构建上次的参数实体
	 * @throws UnsupportedEncodingException
	 */
	private HttpEntity buildHttpEntity(HttpRequestInfo requestinfo)throws UnsupportedEncodingException{
		HttpEntity postParamEntity=null;	
		if (requestinfo.isPostStringEntity()){
			String postString=requestinfo.getPostStringEntity();
			HttpLog.i(TAG, "http params=" + postString);
			postParamEntity=   new StringEntity(postString, "utf-8");		
		}else{
			HashMap<String, Object> posts = requestinfo.getPostParams();
			if (posts != null && posts.size() > 0) {
				
				HttpLog.i(TAG, "http params=" + ParamUtils.map2QueryString(posts));
				
				if (requestinfo.isPostFormData()) { // file
					// Sized to the map and filled in HashMap order, so part order is not fixed;
					// byte[] values become file parts whose source is named f, others string
					// parts.
					Part[] parts = new Part[posts.size()];
					
					int index = 0;
					Iterator<String> iterator = posts.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object value = posts.get(key);
						if (value instanceof byte[]) {
							parts[index++] = new FilePart(key, new ByteArrayPartSource("f", (byte[])value));
						} else {
							// A null value throws NullPointerException here and in the form
							// branch, and process turns that into an error result.
							parts[index++] = new StringPart(key, value.toString());
						}
					}
					postParamEntity = new MultipartHttpEntity(parts);
				} else {
					Iterator<String> iterator = posts.keySet().iterator();
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					while (iterator.hasNext()) {
						String key = iterator.next();
						Object value = posts.get(key);
						pairs.add(new BasicNameValuePair(key, value.toString())); 
					}

					postParamEntity = new StringEntity(ParamUtils.list2QueryString(pairs), "utf-8");
				}
			}
			
		}
		return postParamEntity;
	}
	
	private String buildQueryParams(HttpRequestInfo requestinfo) {
		return toHttpParam(requestinfo.getQueryParams());
	}
	
	/**
	 * Joins key=value pairs with '&', without URL encoding, in HashMap order; null values give
	 * key= and a null or empty map returns null, e.g. {a=1, b=null} gives a=1&b= or b=&a=1.
	 */
	private static final String toHttpParam(HashMap<String, String> map) {
		String params = null;
		
		if (map != null && map.size() > 0) {
			StringBuffer buf = new StringBuffer();
			
			Iterator<String> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				Object value = map.get(key);
				
				if (buf.length() > 0) {
					buf.append('&');
				}	
				buf.append(key).append('=');
				if (value != null) {
					buf.append(value);
				}
			}
			params = buf.toString();
		}

		return params;
	}
	
}
