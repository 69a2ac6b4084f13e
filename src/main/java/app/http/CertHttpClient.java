/*
 * Sends JSON POST and plain GET requests over an Apache HttpClient whose HTTPS scheme trusts one
 * X.509 certificate given as bytes. The public methods build the client lazily through newClient,
 * createHttpClient and createConnectionManager whenever isClosed reports true, then hand it to the
 * static helpers httpPostJson or httpGet. close shuts the connection manager down and drops the
 * client, so the next request rebuilds it from the same certificate. The certificate alias comes
 * from a static token field, which every instance shares.
 */
package app.http;

import android.util.Log;

import app.ssl.PinnedSocketFactory;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 使用证书内容有来生成client对象连接http
 *
 */
public class CertHttpClient implements JsonHttpClient {
	private static final String logTag = CertHttpClient.class
			.getSimpleName();
	private HttpClient client;
	/**
	 * Default ports that the scheme registry binds to the https and http schemes.
	 */
	private static int httpsPort = 443;
	private static int httpPort = 80;
	/**
	 * 证书名称
	 */
	private static String authToken = "YOUR_AUTH_TOKEN";
	/**
	 * 连接等待超时时间10分钟
	 */
	private int connectionTimeout = 10 * 60 * 1000;
	/**
	 * socket读取等待超时时间10分钟
	 */
	private int soTimeout = 10 * 60 * 1000;
	/**
	 * 证书内容
	 */
	private byte[] certificate;
	/**
	 * Set true by close and reset by newClient; together with a null client it makes isClosed
	 * true.
	 */
	private boolean closed;

	/**
	 * Counts successful client builds across all instances; it is only increased inside the
	 * synchronized factory method.
	 */
	public static int createdCount = 0;

	/**
	 * Leaves certificate null, so the first request builds no client and the request helper then
	 * rejects it with IllegalArgumentException.
	 */
	public CertHttpClient() {

	}

	public CertHttpClient(byte[] certificateInByteData, String token) {
		if (certificateInByteData == null) {
			throw new IllegalStateException(
					"certificateInByteData==null");
		}
		this.certificate = certificateInByteData;
		CertHttpClient.authToken = token;
		closed = false;
	}

	/**
	 * Rebuilds the client from this instance's certificate and the shared alias, and clears the
	 * closed flag even when the build returned null.
	 */
	private HttpClient newClient() {
		HttpClient clt=createHttpClient(new BasicHttpParams(), certificate,
				authToken);
		closed=false;
		return clt;
	}

	/**
	 * Synchronized on the class so concurrent builds do not lose increments of createdCount. It
	 * returns null when the manager cannot be built or construction throws.
	 */
	private static synchronized HttpClient createHttpClient(
			HttpParams params, byte[] certificateData, String scope) {
		HttpClient client = null;
		try {
			ClientConnectionManager manager = createConnectionManager(
					params, certificateData, scope);
			if (manager != null) {
				client = new DefaultHttpClient(manager, params);
				createdCount++;
				new StringBuilder("HttpClient对象创建成功. 当前已经创建")
						.append(createdCount).append("个httpClient.");
			} else {
				client = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag,"HTTPS安全连接模式的HttpClient对象创建失败,返回未加密连接模式的httpclient");
		}
		return client;
	}

	/**
	 * Parses one certificate, stores it under the alias in an empty in-memory keystore, and
	 * registers the resulting socket factory for https. Any exception, including a null or
	 * unparsable certificate, makes it return null.
	 */
	private static ClientConnectionManager createConnectionManager(
			HttpParams params, byte[] certificateData,
			String scope) {
		ClientConnectionManager manager = null;
		try {
			// 构造一个客户端公钥仓库
			X509Certificate ca;
			InputStream certStream = new ByteArrayInputStream(
					certificateData);
			CertificateFactory cf = CertificateFactory
					.getInstance("X.509");
			// 读取证书内容
			try {
				ca = (X509Certificate) cf.generateCertificate(certStream);
				new StringBuilder("ca = ").append(ca.getSubjectDN());
			} finally {
				certStream.close();
			}
			// 构造系统默认的密钥库
			String keyStoreType = KeyStore.getDefaultType();
			KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with null arguments initialises an empty keystore, which setCertificateEntry
			// requires before it can store an entry.
			keyStore.load(null, null);
			// 设置密钥与受信任的公钥证书条目，用于指定服务端应用使用的https服务器端证书
			keyStore.setCertificateEntry(scope, ca);

			// Create SSLSocketFactory
			SSLSocketFactory factory = new PinnedSocketFactory(keyStore,
					scope);
			// Strict verification also requires the server host name to match the certificate.
			factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

			// These settings go into the same params object that later becomes the client's
			// default parameters.
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			// http Connection scheme
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), httpPort));
			// https Connection scheme
			registry.register(new Scheme("https", factory, httpsPort));

			manager = new ThreadSafeClientConnManager(params, registry);
		} catch (Exception e) {
			e.printStackTrace();
			manager = null;
		}
		return manager;
	}

	/**
	 * Returns the response body for any status code; a status other than 200 is only logged. It
	 * returns null when the response has no entity or any exception is caught.
	 */
	private static String httpPostJson(String uri, Object object,
			HttpClient httpClient, String encoding,int connectionTimeOut,int soTimeout) {
		if (httpClient == null) {
			throw new IllegalArgumentException(
					"出错了。String httpPostData(String uri, Object object, HttpClient httpClient, String encoding, int connectionTimeOut, int soTimeout) 参数 httpClient==null。 这是不允许的。");
		}
		String responseInString = null;
		HttpPost httppost = null;
		String jsonString=null;
		try {
			// Prepare a request object
			httppost = new HttpPost(uri);
			// The header carries this fixed literal, not the authToken field.
			httppost.addHeader("Authorization", "YOUR_AUTH_TOKEN");
			httppost.setHeader("Accept", "application/json");
			httppost.addHeader("Content-Type", "application/json");
			httppost.addHeader("charset", encoding);

			// These per-request params carry this instance's two timeouts on the POST.
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, connectionTimeOut);
			HttpConnectionParams.setSoTimeout(params, soTimeout);
			httppost.setParams(params);
			
			Gson gson = new Gson();
			// Gson serialises the object to JSON, which is always sent as UTF-8; the encoding
			// argument only sets the charset header and the decoding of the reply.
			jsonString = gson.toJson(object);

			httppost.setEntity(new StringEntity(jsonString, "UTF-8"));

			HttpResponse response = httpClient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();

			if (response.getEntity() != null) {
				responseInString = EntityUtils.toString(
						response.getEntity(), encoding);
			}
			if (statusCode != HttpStatus.SC_OK) {
				Log.e(logTag,
						"访问服务器得到响应代码不是200."
								+ " method=post"
								+ " uri=" + uri
								+ " responseBody=" + responseInString
								+ " jsonString=" + jsonString);
			}
			// The request is ended only after its body has been read into a string.
			httppost.abort();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseInString;
	}

	/**
	 * Sets the given charset on the request, but always decodes the reply as UTF-8. Only
	 * IOException is caught, and on it the method returns null.
	 */
	private static String httpGet(HttpClient httpClient, String url,
			String encoding) {
		if (httpClient == null) {
			throw new IllegalArgumentException(
					"出错了。参数 httpClient==null。 这是不允许的。");
		}
		HttpEntity entity = null;
		String result = null;
		HttpGet get = null;
		try {
			get = new HttpGet(url);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setContentCharset(params, encoding);
			HttpProtocolParams.setHttpElementCharset(params, encoding);
			get.setParams(params);
			new StringBuilder("http GET 方法，从网址").append(url)
					.append("获取内容:");
			HttpResponse response = httpClient.execute(get);
			entity = response.getEntity();
			result = entity != null ? EntityUtils.toString(entity,
					"UTF-8") : null;
			get.abort();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final String get(String url, String encoding) {
		if(this.isClosed()){
			client=newClient();
		}
		return httpGet(client, url, encoding);
	}

	@Override
	public final boolean isClosed() {
		// A null client also counts as closed, so a failed rebuild is attempted again on the next
		// call.
		return this.closed||this.client==null;
	}

	@Override
	public final void close() {
		this.closed=true;
		if(this.client!=null){
		final ClientConnectionManager manager = client.getConnectionManager();
		if (manager != null) {
			// Shutting down the manager closes all of its pooled connections.
			manager.shutdown();
		} 
		}
		this.client = null;
	}

	@Override
	public final String postObject(String uri, Object object) {
		if(this.isClosed()){
			client=newClient();
		}
	return httpPostJson(uri, object, client, "UTF-8", this.connectionTimeout, this.soTimeout);
	}

	@Override
	public final String postObjectWithEncoding(String uri, Object object,
			String Encoding) {
		if(this.isClosed()){
			client=newClient();
		}
		return httpPostJson(uri, object, client, Encoding, this.connectionTimeout, this.soTimeout);
	}
}
