package com.dalrario.tsixsix;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The firmware host for tests: an HTTPS server on this machine's port 443. The surefire setting
 * jdk.net.hosts.file (src/test/resources/hosts) points the hosts the app names here, and the
 * server's own certificate is trusted through HttpsURLConnection's default socket factory.
 */
public class FirmwareServer implements AutoCloseable {
	private final Map<String, byte[]> files = new HashMap<>();
	private final HttpsServer server;

	public FirmwareServer() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = FirmwareServer.class.getResourceAsStream("/firmware-host.p12")) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same keystore serves as the trust store, so the server's own certificate is the one
		// trusted.
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// Sets a JVM-wide default that close does not undo, so it stays in force for later HTTPS
		// connections in the same run.
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		// A backlog of 0 lets the system choose the queue length.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			// Looked up by raw path, so an escaped name must be served exactly as the request
			// encodes it, e.g. "%20".
			byte[] body = files.get(exchange.getRequestURI().getRawPath());
			// A length of -1 means no body. An empty array served gives 0, which the exchange
			// takes as chunked.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			// Ends the exchange in the 404 case too, where no body stream was opened.
			exchange.close();
		});
		server.start();
	}

	/** Serves body at the raw path, e.g. "/T66/T66Version.txt". */
	public FirmwareServer serve(String rawPath, byte[] body) {
		// Serving the same path again replaces its body.
		files.put(rawPath, body);
		return this;
	}

	@Override
	public void close() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}
}
