package app.event.listener;

/**
 * Told of the messages a transfer client receives.
 */
public interface TransferMessageListener {
}
