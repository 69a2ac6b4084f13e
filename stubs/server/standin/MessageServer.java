package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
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
 * keeps the handshake headers of every connection, sends frames to the connected clients, can
 * drop them and can answer a handshake late.
 */
public final class MessageServer extends WebSocketServer {

	/** The handshake headers of each connection, in order. */
	public final List<Map<String, String>> handshakes = new CopyOnWriteArrayList<>();

	/** How long the server takes to answer a handshake, in milliseconds: no time at first. */
	public volatile long handshakeDelay;

	MessageServer(InetSocketAddress address, SSLContext tls) {
		super(address);
		setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
		setReuseAddr(true);
	}

	@Override
	public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket connection, Draft draft,
			ClientHandshake request) throws InvalidDataException {
		try {
			Thread.sleep(handshakeDelay);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return super.onWebsocketHandshakeReceivedAsServer(connection, draft, request);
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
