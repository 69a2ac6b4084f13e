package app.ping;

/**
 * How a connection is kept open.
 */
public enum PingMode {
    KEEPALIVE
}
