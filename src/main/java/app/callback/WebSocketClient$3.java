package app.callback;

/**
 * Closes the client's connection.
 */
public class WebSocketClient$3 implements Runnable {

	private final WebSocketClient client;

	public WebSocketClient$3(WebSocketClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.socket.close();
	}
}
