package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.ntp.NtpMessage;
import com.valmenia.wordsync.pojo.AppInfo;
import com.valmenia.wordsync.pojo.BookProgress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app talks to, which cannot be had here. It runs on this machine
 * only: HTTPS on 127.0.0.1:443 for the REST hosts, plain HTTP on 127.0.0.1:80 for downloads, the
 * chat websocket on 127.0.0.2:443 (MessageServer) and NTP on 127.0.0.1:123. The app's host names
 * reach it through -Djdk.net.hosts.file=stubs/hosts, and its certificate is the key pair in
 * stubs/stand-in.p12, the one in the app's asset dieying.cert. It keeps what it receives in
 * memory and answers from it.
 */
public final class StandInServer {

	public static final String PACKAGE = "com.valmenia.mobile.bookmate";

	private static StandInServer running;

	private static final Gson GSON = new Gson();

	/** Every request path received, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<>();

	/** Registered members by email. */
	public final Map<String, Member> members = new ConcurrentHashMap<>();

	/** Dictionary sync checks answered. */
	public final java.util.concurrent.atomic.AtomicInteger syncChecks = new java.util.concurrent.atomic.AtomicInteger();

	/** NTP requests answered. */
	public final java.util.concurrent.atomic.AtomicInteger ntpRequests = new java.util.concurrent.atomic.AtomicInteger();

	/** Crash reports received, as JSON. */
	public final List<String> crashReports = new CopyOnWriteArrayList<>();

	/** Reading progress kept, by "<member's e-mail>/<book's file name>". */
	public final Map<String, BookProgress> progress = new ConcurrentHashMap<>();

	/** The published package: its descriptor and file; none at first. */
	private volatile AppInfo published;
	private volatile byte[] publishedFile;

	public final MessageServer messages;

	private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "stand-in");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * Starts the stand-in once; later calls return the one running.
	 */
	public static synchronized StandInServer start() throws Exception {
		if (running == null) {
			running = new StandInServer();
		}
		return running;
	}

	private StandInServer() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File("stubs/stand-in.p12"))) {
			keys.load(in, "stand-in".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "stand-in".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/server/rest/member/search", exchange(body -> {
			Authentication auth = GSON.fromJson(body, Authentication.class);
			Member member = members.get(auth.getAuthenID());
			return member != null && auth.getEncryptionPassword().equals(member.getEncryptionPassword()) ? GSON.toJson(member) : "";
		}));
		// The server's copy of a member's words; none are stored until the member syncs.
		https.createContext("/server/rest/dictionary/user/getLatestUpdatedWord/", exchange(body -> {
			syncChecks.incrementAndGet();
			return "";
		}));
		https.createContext("/server/rest/upgrade/package/" + PACKAGE, exchange(body -> published == null ? "" : GSON.toJson(published)));
		https.createContext("/server/rest/crashReport", exchange(body -> {
			crashReports.add(body);
			return "";
		}));
		// save/<e-mail> keeps the member's BookProgress; download/<e-mail>/<file name> answers it
		https.createContext("/server/rest/bookprogress/save/", exchange -> exchange(body -> {
			BookProgress posted = GSON.fromJson(body, BookProgress.class);
			progress.put(pathAfter(exchange, "save/") + "/" + posted.getFileName(), posted);
			return "";
		}).handle(exchange));
		https.createContext("/server/rest/bookprogress/download/", exchange -> exchange(body -> {
			BookProgress kept = progress.get(pathAfter(exchange, "download/"));
			return kept == null ? "" : GSON.toJson(kept);
		}).handle(exchange));
		https.setExecutor(executor);
		https.start();

		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 50);
		http.createContext("/download/", exchange -> {
			requests.add(exchange.getRequestURI().getPath());
			byte[] file = publishedFile;
			exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (file != null) out.write(file);
			}
		});
		http.setExecutor(executor);
		http.start();

		messages = new MessageServer(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 443), tls);
		messages.start();

		DatagramSocket ntp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 123));
		executor.execute(() -> answerNtp(ntp));
	}

	/**
	 * Publishes a package: the update descriptor names it, and HTTP serves its file.
	 */
	public void publish(int versionCode, String versionName, byte[] file) {
		AppInfo info = new AppInfo();
		info.setPackagename(PACKAGE);
		info.setVersionCode(versionCode);
		info.setVersionName(versionName);
		info.setFilesizeInByte(file.length);
		info.setLatestModifiedTime(System.currentTimeMillis());
		info.setApkDownloadURL("http://updates.example:80/download/" + PACKAGE + "-" + versionCode + ".apk");
		publishedFile = file;
		published = info;
	}

	private static String pathAfter(HttpExchange exchange, String part) {
		String path = exchange.getRequestURI().getPath();
		return path.substring(path.indexOf(part) + part.length());
	}

	interface Answer {
		String answer(String body) throws Exception;
	}

	/**
	 * A handler that records the request and answers its body with 200 and the answer as JSON.
	 */
	private HttpHandler exchange(Answer answer) {
		return exchange -> {
			requests.add(exchange.getRequestURI().getPath());
			try (HttpExchange ex = exchange) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				byte[] reply = answer.answer(body).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
				ex.getResponseBody().write(reply);
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			}
		};
	}

	/**
	 * SNTP from this machine's clock: each request's transmit time comes back as the originate
	 * time, with the receive and transmit times of now.
	 */
	private void answerNtp(DatagramSocket socket) {
		byte[] buffer = new byte[48];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				NtpMessage request = new NtpMessage(packet.getData());
				NtpMessage reply = new NtpMessage();
				reply.mode = 4;
				reply.stratum = 1;
				reply.originateTimestamp = request.transmitTimestamp;
				reply.receiveTimestamp = reply.transmitTimestamp;
				byte[] data = reply.toByteArray();
				socket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
				ntpRequests.incrementAndGet();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
