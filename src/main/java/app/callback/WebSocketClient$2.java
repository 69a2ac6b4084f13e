package app.callback;

/**
 * Connects the client; the connection then reads on its own thread until it closes.
 */
public class WebSocketClient$2 implements Runnable {

	private final WebSocketClient client;

	public WebSocketClient$2(WebSocketClient client) {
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
