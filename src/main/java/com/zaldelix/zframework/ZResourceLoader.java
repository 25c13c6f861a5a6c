package com.zaldelix.zframework;

import android.app.Activity;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zaldelix.zframework.utils.Base64Coder;
import com.zaldelix.zframework.utils.ZLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ZResourceLoader
{
	public static final String TAG = "ZResourceLoader";
	
	static final String internal = "internal://";
    static final String assets = "assets://";
    static final String external = "external://";
    
	/**
	 * The GL view whose queueEvent moves async results onto the render thread, where the native
	 * callback runs.
	 */
	GLSurfaceView mainView;
	
	private AssetManager assetManager = null;
	private Activity activity = null;
	
	/**
	 * Runs one GET off the main thread. The asyncrequest id is copied through unchanged so the
	 * native side can match the result to its request. A failed load delivers null bytes.
	 */
	private class LoadURLTask extends AsyncTask<String, Void, byte[]>
	{
		public int asyncrequest;
		
		@Override
		protected byte[] doInBackground(String... urls)
		{
			String url = urls[0];
			return _loadURL(url);
		}

		@Override
		protected void onPostExecute(final byte[] bytes)
		{
			mainView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					nativeAsyncLoadFinished(bytes, asyncrequest);
				}
	        });
		}
	}
	
	/**
	 * Sends one POST off the main thread. callEntity and asyncrequest must be set before
	 * execute(), because doInBackground reads callEntity and the callback reads asyncrequest.
	 */
	private class PostURLTask extends AsyncTask<String, Void, byte[]>
	{
		public HttpEntity callEntity;
		public int asyncrequest;
		
		@Override
		protected byte[] doInBackground(String... urls)
		{
			ZLog.i(TAG, "postURLTask::doInBackground");
			String url = urls[0];
			return _postURL(url, callEntity);
		}

		@Override
		protected void onPostExecute(final byte[] bytes)
		{
			mainView.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					nativeAsyncLoadFinished(bytes, asyncrequest);
				}
	        });
		}
	}
	
	/**
	 * Receives the result of every async GET and POST on the GL thread. bytes is null when the
	 * request failed.
	 */
	public native void nativeAsyncLoadFinished(byte[] bytes, int asyncrequest);
	
	public ZResourceLoader(Activity activity, GLSurfaceView view)
	{
		this.activity = activity;
		assetManager = activity.getAssets();
		mainView = view;

        if ("release".contains("debug"))
        {
            acceptAllCertificates();
        }

        // Turns off keep-alive on Froyo and earlier; later versions keep the system default.
        disableConnectionReuseIfNecessary();
	}

    /**
     * Installs a default SSL socket factory that trusts every certificate.
     */
    public void acceptAllCertificates() {

        // Create a trust manager that does not validate certificate chains
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return null;
            }
            @Override
            public void checkClientTrusted(X509Certificate[] certs, String authType) { }
            @Override
            public void checkServerTrusted(X509Certificate[] certs, String authType) { }
        }};

        // Install the all-trusting trust manager
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            ZLog.e(TAG, "Could not get SSLContext for TLS");
            e.printStackTrace();
        } catch (KeyManagementException e) {
            ZLog.e(TAG, "Could init SSLContex");
            e.printStackTrace();
        }

        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    /**
     * Disables HTTP keep-alive on Android 2.2 and earlier.
     */
    private void disableConnectionReuseIfNecessary() {

        // HTTP connection reuse is turned off up to and including froyo
        if (Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
            System.setProperty("https.keepAlive", "false");
        }
    }

	/**
	 * Reads the whole response one byte at a time through a buffered stream. It returns null if
	 * the connection can't be opened or if a read fails, and any bytes read before that failure
	 * are dropped. An empty body gives a zero-length array, not null.
	 */
	protected byte[] _loadURL(String url)
	{
		byte[] data = null;

		InputStream is;
		try
		{
			is = new URL(url).openStream();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			return data;
		}

		DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int d;
		try
		{
			while (true)
			{
				d = dis.read();
				if (-1 == d)
				{
					break;
				}
				os.write(d);
			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			return data;
		}
		finally
		{
			quietlyClose(dis);
		}
		data = os.toByteArray();
		
		return data;
	}
	
	/**
	 * Blocks the calling thread until the whole body has arrived.
	 */
	public byte[] loadURL(String url)
	{
		return _loadURL(url);
	}
	
	public void loadURLAsync(final String url, final int asyncrequest)
	{
		// AsyncTask instances are created and executed on the main thread, so the request is
		// posted there from whichever thread calls this method.
		Handler h = new Handler(Looper.getMainLooper());
		
		h.post(new Runnable()
		{
			@Override
			public void run()
			{
				LoadURLTask task = new LoadURLTask();
				task.asyncrequest = asyncrequest;
				task.execute(url);
			}
		});
	}

	private void _asyncPostURL(final String url, final HttpEntity callEntity, final int asyncrequest)
	{
		Handler h = new Handler(Looper.getMainLooper());
		
		h.post(new Runnable()
		{
			@Override
			public void run()
			{
				PostURLTask task = new PostURLTask();
				task.callEntity = callEntity;
				task.asyncrequest = asyncrequest;
				task.execute(url);
			}
		});
	}
	
	/**
	 * Creates a new DefaultHttpClient for each call and shuts its connection manager down in the
	 * finally block. A null callEntity sends a POST with no body. The method returns null on a
	 * protocol or IO error, on a read failure, or when the response has no entity.
	 */
	protected byte[] _postURL(String url, HttpEntity callEntity)
	{
		byte[] data = null;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		HttpResponse response;
		HttpEntity entity;
		
		try
		{
			if (callEntity != null)
			{
				httppost.setEntity(callEntity);
			}
			response = httpclient.execute(httppost);
			entity = response.getEntity();
			if (entity != null)
			{
				InputStream is = entity.getContent();
				
				DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				int d;
				try
				{
					while (true)
					{
						d = dis.read();
						if (-1 == d)
						{
							break;
						}
						os.write(d);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return data;
				}
				finally
				{
					quietlyClose(dis);
				}
				data = os.toByteArray();
			}
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		
		return data;
	}
	
	/**
	 * A null map gives a null entity, which _postURL sends as a POST with no body. The initial
	 * list capacity of 2 is only a size hint. If the encoding is unsupported, the error is printed
	 * and null is returned.
	 */
	private HttpEntity convertToHttpEntity(Map<String, String> params)
	{
		HttpEntity callEntity = null;
		if (null != params)
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			for (Iterator<Entry<String, String>> i = params.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry<String, String> entry = i.next();
				String name = entry.getKey();
				String value = entry.getValue();
				nameValuePairs.add(new BasicNameValuePair(name, value));
			}

			try
			{
				callEntity = new UrlEncodedFormEntity(nameValuePairs);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		
		return callEntity;
	}
	
	/**
	 * Sends the bytes as the raw POST body.
	 */
	private HttpEntity convertToHttpEntity(byte[] bytes)
	{
		return new ByteArrayEntity(bytes);
	}
	
	public void postUrlWithParamsAsync(String url, Map<String, String> params, int asyncrequest)
	{
		_asyncPostURL(url, convertToHttpEntity(params), asyncrequest);
	}
	
	public void postUrlWithDataAsync(String url, byte[] bytes, int asyncrequest)
	{
		_asyncPostURL(url, convertToHttpEntity(bytes), asyncrequest);
	}
	
	public byte[] postUrlWithParams(String url, Map<String, String> params)
	{
		return _postURL(url, convertToHttpEntity(params));
	}
	
	public byte[] postUrlWithData(String url, byte[] bytes)
	{
		return _postURL(url, convertToHttpEntity(bytes));
	}
	
	/**
	 * Sends HTTP Basic credentials: "login:pass" is encoded with Base64Coder and added as the
	 * Authorization header. The method returns null when opening, connecting or reading fails.
	 */
	public byte[] loadAuthURL(String url, String login, String pass)
	{
		byte[] data = null;

		try
		{
			URLConnection conn = new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Authorization", "Basic " + Base64Coder.encodeString(login + ":" + pass));
			InputStream is = conn.getInputStream();

			DataInputStream dis = new DataInputStream(new BufferedInputStream(is));
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int d;
			try
			{
				while (true)
				{
					d = dis.read();
					if (-1 == d)
					{
						break;
					}
					os.write(d);
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
				return data;
			}
			finally
			{
				quietlyClose(dis);
			}
			data = os.toByteArray();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return data;
	}
	
	private static InputStream getInputStream(Activity activity,
			AssetManager assetManager, String path) throws IOException
	{
		InputStream is = null;
		if (path.startsWith(internal))
		{
			path = path.replace(internal, "");
			File file = new File(activity.getFilesDir(), path);
			try {
				is = new FileInputStream(file);
			} catch (Exception e) {
				ZLog.w(TAG, e.getMessage());
			}
		}
		else
		{
			if (path.startsWith(assets))
			{
				path = path.replace(assets, "");
			}
			is = assetManager.open(path);
	    }
		
		return is;
	}
	
	/**
	 * Accepts null, so finally blocks can call it even when opening failed. A failed close is
	 * printed and not rethrown.
	 */
	private static void quietlyClose(final InputStream is)
	{
		if (null != is)
        {
            try
            {
                is.close();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
	}
	
	/*
	 * Reads the entry named entryName (case-insensitive) from the zip archive.
	 */
	public byte[] loadZip(String archive, String entryName)
	{
		// Null arguments return null, while a missing entry or a read error returns an empty
		// array. This lets callers tell bad input apart from a lookup that found nothing.
		if ((null == archive) || (null == entryName))
		{
			return null;
		}
		InputStream is = null;
		try
		{
			is = getInputStream(activity, assetManager, archive);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;

			// Entries are scanned in archive order, and the first name that matches ignoring case
			// is returned. Reading zis until -1 stops at the end of that entry only.
			while ((ze = zis.getNextEntry()) != null)
			{
				if (entryName.equalsIgnoreCase(ze.getName()))
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte data[] = new byte[1024];
					int count;
					while ((count = zis.read(data)) != -1)
					{
						baos.write(data, 0, count);
					}
					return baos.toByteArray();
				}
			}
			ZLog.i(TAG, String.format("File '%s' is not found in archive '%s'", entryName, archive));
		}
		catch (Exception ex)
		{
			ZLog.i(TAG, "Can't load data: " + archive);
			ex.printStackTrace();
		}
		finally
		{
			// Closes the source stream that the ZipInputStream wraps.
			quietlyClose(is);
		}
		// return empty array instead of null
		return new byte[0];
	}
	
	public byte[] loadData(String path)
	{
		InputStream is = null;
		try
		{
			is = getInputStream(activity, assetManager, path);
			// available() decides the buffer size, and readFully then fills exactly that many
			// bytes.
			int len = is.available();
			byte[] bytes = new byte[len];
			new DataInputStream(is).readFully(bytes);
			return bytes;
		} catch (Exception e) {
			ZLog.i(TAG, "Can't load data: " + path);
			e.printStackTrace();
		} finally {
			quietlyClose(is);
		}
		// Reached only when opening or reading failed. A null stream from a missing internal file
		// ends up here through the exception it causes.
		return null;
	}

	public void saveData(byte[] data, String path)
	{
		try
		{
			OutputStream os = null;
			if (path.startsWith(internal))
			{
				path = path.replace(internal, "");
				String folder = path.substring(0,Math.max(0, path.lastIndexOf('/')));
				String filename = path.substring(path.lastIndexOf('/')+1);

				File dir = new File(activity.getFilesDir(), folder);
				// Creates any missing parent folders so the FileOutputStream can open the file.
				dir.mkdirs();
				File file = new File(dir, filename);
				os = new BufferedOutputStream(new FileOutputStream(file));
			}
			else
			{
				ZLog.i(TAG, "No rule for writing");
			}
			try
			{
				os.write(data);
			}
			finally
			{
				os.close();
			}
		}
		catch (Exception e)
		{
			ZLog.i(TAG, "Can't save data: " + path);
			e.printStackTrace();
		}
	}

	/**
	 * Paths without the internal prefix are not checked at all and always report true.
	 */
	public boolean isFileExists(String path)
	{
		boolean result = true;
		if (path.startsWith(internal))
		{
			path = path.replace(internal, "");
			File file = new File(activity.getFilesDir(), path);
			result = file.exists();
		}
		return result;
	} 
	
	/**
	 * Lists only the direct children of an internal folder whose names start with mask_start and
	 * end with mask_end. Subfolders whose names match are included too. It returns null, never an
	 * empty array, when nothing matches, when the folder can't be listed, or when the path isn't
	 * internal.
	 */
	public String[] getFiles(String folder, String mask_start, String mask_end)
	{
		ArrayList<String> found = new ArrayList<String>();
		if (folder.startsWith(internal))
		{
			String relativePath = folder.replace(internal, "");
			File path = new File(activity.getFilesDir(), relativePath);
			File[] indir = path.listFiles();
			if (indir != null)
			{
				for (File file : indir)
				{
					String filename = file.getName();
					if (filename.startsWith(mask_start) && filename.endsWith(mask_end))
						found.add(filename);
				}
			}

		}
		else
		{
			ZLog.i(TAG, "Folder not exists");
		}
		String[] res = null;
		int size = found.size();
		if (size == 0)
		{
			return null;
		}
		res = new String[size];
		found.toArray(res);
		return res;
	}

	/**
	 * The boolean result of delete is ignored, so a missing file or a failed delete goes
	 * unreported.
	 */
	public void remove(String path)
	{
		if (path.startsWith(internal))
		{
			path = path.replace(internal, "");
			File file = new File(activity.getFilesDir(), path);
			file.delete();
		}
		else
		{
			ZLog.i(TAG, "Can't remove anything from assets");
		}
	}
	
	/**
	 * Deletes one level of children and then the folder. File.delete fails on a non-empty
	 * directory, so a nested folder that still has contents stays, and the outer folder stays with
	 * it.
	 */
	public void removeFolder(String path)
	{
		if (path.startsWith(internal))
		{
			path = path.replace(internal, "");
			File dir = new File(activity.getFilesDir(), path);
			File[] indir = dir.listFiles();
			if (indir != null)
			{
				for (File file : indir) 
				{
					file.delete();
				}
			}
			dir.delete();
		}
		else
		{	
			ZLog.i(TAG, "Can't remove anything from assets");
		}
	}
	
}
