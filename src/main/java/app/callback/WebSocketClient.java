package app.callback;

import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A websocket connection over TLS that trusts only the given server certificate and sends the
 * given headers with its handshake. Events go to the callback: onComplete when connected,
 * onSuccess for a text frame, onData for a binary frame, onException for an error, and
 * onHttpError when the connection ends, with the reason "EOF" for a normal close and null for a
 * dropped connection. A client marked closed reports nothing more.
 */
public class WebSocketClient {

	public volatile boolean connected;

	public volatile boolean closed;

	public Thread connectThread;

	/**
	 * Runs the close of the connection off the caller's thread.
	 */
	public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "websocket-close");
		thread.setDaemon(true);
		return thread;
	});

	public final org.java_websocket.client.WebSocketClient socket;

	private final ResponseCallback callback;

	public WebSocketClient(URI uri, ResponseCallback callback, InputStream certificate, Map<String, String> extraHeaders) {
		this.callback = callback;
		this.socket = new Connection(uri, extraHeaders);
		try {
			KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
			trusted.load(null, null);
			trusted.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(certificate));
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(trusted);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, trustManagers.getTrustManagers(), null);
			socket.setSocketFactory(context.getSocketFactory());
		} catch (GeneralSecurityException | IOException e) {
			callback.onException(e);
		}
	}

	private class Connection extends org.java_websocket.client.WebSocketClient {

		Connection(URI uri, Map<String, String> headers) {
			super(uri, headers);
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			connected = true;
			if (!closed) callback.onComplete();
		}

		@Override
		public void onMessage(String message) {
			if (!closed) callback.onSuccess(message);
		}

		@Override
		public void onMessage(ByteBuffer bytes) {
			byte[] data = new byte[bytes.remaining()];
			bytes.get(data);
			if (!closed) callback.onData(data);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			boolean wasConnected = connected;
			connected = false;
			if (!closed) callback.onHttpError(code, code == CloseFrame.NORMAL ? "EOF" : wasConnected ? null : reason);
		}

		@Override
		public void onError(Exception e) {
			if (!closed) callback.onException(e);
		}
	}

	/**
	 * Connects the client; the connection then reads on its own thread until it closes.
	 */
	public static class ConnectTask implements Runnable {

		private final WebSocketClient client;

		public ConnectTask(WebSocketClient client) {
			this.client = client;
		}

		@Override
		public void run() {
			try {
				client.socket.connectBlocking();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Closes the client's connection.
	 */
	public static class CloseTask implements Runnable {

		private final WebSocketClient client;

		public CloseTask(WebSocketClient client) {
			this.client = client;
		}

		@Override
		public void run() {
			client.socket.close();
		}
	}
}
