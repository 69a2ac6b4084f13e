package app.ssl;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * HTTPS sockets that trust only the certificates of the given store: the caller's store holds
 * just the server certificate, under alias.
 */
public class PinnedSocketFactory extends SSLSocketFactory {

	public PinnedSocketFactory(KeyStore keyStore, String alias) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(keyStore);
	}
}
