package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the chat message server (wss://im.messenger.example/server/messageserver): it
 * keeps the handshake headers of every connection, sends frames to the connected clients and can
 * drop them.
 */
public final class MessageServer extends WebSocketServer {

	/** The handshake headers of each connection, in order. */
	public final List<Map<String, String>> handshakes = new CopyOnWriteArrayList<>();

	MessageServer(InetSocketAddress address, SSLContext tls) {
		super(address);
		setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
		setReuseAddr(true);
	}

	@Override
	public void onOpen(WebSocket connection, ClientHandshake handshake) {
		Map<String, String> headers = new HashMap<>();
		handshake.iterateHttpFields().forEachRemaining(name -> headers.put(name, handshake.getFieldValue(name)));
		headers.put("path", handshake.getResourceDescriptor());
		handshakes.add(headers);
	}

	/** Sends a binary frame to every client. */
	public void sendToAll(byte[] data) {
		for (WebSocket connection : getConnections()) {
			connection.send(data);
		}
	}

	/** Sends a text frame to every client. */
	public void sendToAll(String text) {
		for (WebSocket connection : getConnections()) {
			connection.send(text);
		}
	}

	/** Ends every connection without a closing handshake, as a lost network does. */
	public void dropAll() {
		for (WebSocket connection : getConnections()) {
			connection.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped");
		}
	}

	@Override
	public void onClose(WebSocket connection, int code, String reason, boolean remote) {
	}

	@Override
	public void onMessage(WebSocket connection, String message) {
	}

	@Override
	public void onError(WebSocket connection, Exception e) {
		e.printStackTrace();
	}

	@Override
	public void onStart() {
	}
}
