package standin;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.DaoManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.MemberValidation;
import com.valmenia.common.pojo.ntp.NtpMessage;
import com.valmenia.wordsync.adapter.DateLongAdapter;
import com.valmenia.wordsync.adapter.DateStringSerializer;
import com.valmenia.wordsync.pojo.AppInfo;
import com.valmenia.wordsync.pojo.BookProgress;
import com.valmenia.wordsync.pojo.ByteArrayToBase64TypeAdapter;
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordIdentify;
import com.valmenia.wordsync.pojo.WordSegmentSyncTask;
import com.valmenia.wordsync.pojo.WordSyncTask;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.mobile.network.resource.translate.BaiduOnlineTranslate;
import com.valmenia.wordsync.pojo.Feedback;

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
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
 * memory (a member's synced words in a temporary copy of the dictionary) and answers from it.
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

	/** Each member's words, by email. */
	private final Map<String, Dao<Word, String>> wordStores = new ConcurrentHashMap<>();

	/** Verify codes sent, by email. */
	public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();

	/** Feedback received. */
	public final List<Feedback> feedback = new CopyOnWriteArrayList<>();

	/** Bodies answered instead of the usual answer, by request path: a server that answers amiss. */
	public final Map<String, String> answers = new ConcurrentHashMap<>();

	private final java.util.concurrent.atomic.AtomicLong nextMemberId = new java.util.concurrent.atomic.AtomicLong();

	private final java.util.Random random = new java.util.Random();

	/** Members as the app reads them: byte arrays in Base64. */
	private static final Gson MEMBER_GSON = new GsonBuilder()
			.registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter()).create();

	/** Reading progress kept, by "<member's e-mail>/<book's file name>". */
	public final Map<String, BookProgress> progress = new ConcurrentHashMap<>();

	/** The API keys the translation stand-in accepts: the app's own at first. */
	public final Set<String> translationKeys = ConcurrentHashMap.newKeySet();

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
	 * Starts the stand-in once; later calls return the one running. Robolectric loads this class
	 * anew in each sandbox (a test in another graphics mode runs in another one): the stand-in of
	 * the sandbox that asks takes the ports over from the one that had them.
	 */
	public static synchronized StandInServer start() throws Exception {
		if (running == null || !running.keeper.isAlive()) {
			for (Thread other : Thread.getAllStackTraces().keySet()) {
				if (other.getName().equals(KEEPER)) {
					other.interrupt();
					other.join();
				}
			}
			running = new StandInServer();
		}
		return running;
	}

	private static final String KEEPER = "stand-in ports";

	/** Holds the ports until it is interrupted, then stops the servers. */
	private final Thread keeper;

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
		// The member whose e-mail or login id is given, whatever the password: the register screen
		// asks it whether an e-mail is taken; authenticate is what checks passwords.
		https.createContext("/server/rest/member/search", handler(body -> {
			Member member = member(GSON.fromJson(body, Authentication.class).getAuthenID());
			return member != null ? MEMBER_GSON.toJson(member) : "";
		}));
		// Word sync: each member's words are kept in the member's own copy of the dictionary,
		// made at the first upload, and compared with what a device sends by the app's wordsync
		// classes. The answer to the latest-word check is empty while a member has no words here.
		https.createContext("/server/rest/dictionary/user/getLatestUpdatedWord/", request -> handler(body -> {
			syncChecks.incrementAndGet();
			String path = request.getRequestURI().getPath();
			Dao<Word, String> dao = words(path.substring(path.lastIndexOf('/') + 1));
			Word latest = dao == null ? null : dao.queryBuilder().orderBy("latestModifiedTime", false).queryForFirst();
			return latest == null ? "" : new GsonBuilder().registerTypeAdapter(Date.class, new DateLongAdapter()).create().toJson(latest);
		}).handle(request));
		https.createContext("/server/rest/dictionary/user/difference", handler(body -> {
			WordSyncTask task = GSON.fromJson(body, WordSyncTask.class);
			synchronized (wordStores) {
				return GSON.toJson(WordSyncTask.replyToPeer(task, wordsToSync(task.getEmail())));
			}
		}));
		https.createContext("/server/rest/dictionary/user/sincebasetimefrom/difference", handler(body -> {
			WordSyncTask task = WordSyncTask.createWordSyncTask(GSON.fromJson(body, WordSegmentSyncTask.class));
			synchronized (wordStores) {
				Dao<Word, String> dao = wordsToSync(task.getEmail());
				WordSyncTask reply = WordSyncTask.replyToPeer(task, dao);
				// and the words changed here since the base time that the device did not send
				Set<Integer> sent = new HashSet<>(WordSyncTask.getWordPositionList(task.getUploadWordIdentifyList()));
				for (WordIdentify word : WordSyncTask.getWordIndetifyUpdateSinceBaseTimeFrom(dao)) {
					if (!sent.contains(word.getWordPosition())) {
						reply.getDownloadWordIdentifyList().add(word);
					}
				}
				return new GsonBuilder().registerTypeAdapter(Date.class, new DateStringSerializer())
						.registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter()).create()
						.toJson(WordSyncTask.createWordSegmentSyncTask(reply));
			}
		}));
		https.createContext("/server/rest/upgrade/package/" + PACKAGE, handler(body -> published == null ? "" : GSON.toJson(published)));
		https.createContext("/server/rest/crashReport", handler(body -> {
			crashReports.add(body);
			return "";
		}));
		// The member server: members, passwords, verify codes and feedback. It knows the app's guest.
		Member guest = Configuration.createGuestMember();
		members.put(guest.getEmail(), guest);
		https.createContext("/server/rest/member", handler(body -> {
			JsonObject member = GSON.fromJson(body, JsonObject.class);
			member.addProperty("memberId", nextMemberId.incrementAndGet());
			Member created = GSON.fromJson(member, Member.class);
			if (member(created.getEmail()) != null) {
				return GSON.toJson(MemberValidation.MEMBER_EXIST);
			}
			members.put(created.getEmail(), created);
			return GSON.toJson(MemberValidation.MEMBER_VALID);
		}));
		https.createContext("/server/rest/member/authenticate", handler(body -> {
			Authentication auth = GSON.fromJson(body, Authentication.class);
			Member member = member(auth.getAuthenID());
			return GSON.toJson(member == null ? MemberValidation.MEMBER_NOT_EXIST
					: member.getEncryptionPassword().equals(auth.getEncryptionPassword()) ? MemberValidation.MEMBER_VALID
					: MemberValidation.MEMBER_PASSWORD_ERROR);
		}));
		// The code goes to the member's e-mail, here to verifyCodes.
		https.createContext("/server/rest/members/fetchVerifyCode/", request -> handler(body -> {
			String email = request.getRequestURI().getPath().substring("/server/rest/members/fetchVerifyCode/".length());
			if (members.get(email) == null) {
				return GSON.toJson(MemberValidation.MEMBER_NOT_EXIST);
			}
			verifyCodes.put(email, String.format("%06d", random.nextInt(1000000)));
			return GSON.toJson(MemberValidation.MEMBER_EXIST);
		}).handle(request));
		https.createContext("/server/rest/members/resetPassword", handler(body -> {
			JsonObject reset = GSON.fromJson(body, JsonObject.class);
			String email = reset.get("email").getAsString();
			Member member = members.get(email);
			if (member == null) {
				return GSON.toJson(MemberValidation.MEMBER_NOT_EXIST);
			}
			if (!reset.get("verifyCode").getAsString().equals(verifyCodes.get(email))) {
				return GSON.toJson(MemberValidation.MEMBER_EXIST);
			}
			verifyCodes.remove(email);
			member.getAuthentication().setEncryptionPassword(reset.get("secretPassword").getAsString());
			return GSON.toJson(MemberValidation.MEMBER_VALID);
		}));
		https.createContext("/server/rest/feedback", handler(body -> {
			feedback.add(GSON.fromJson(body, Feedback.class));
			return "";
		}));
		// save/<e-mail> keeps the member's BookProgress; download/<e-mail>/<file name> answers it
		https.createContext("/server/rest/bookprogress/save/", exchange -> handler(body -> {
			BookProgress posted = GSON.fromJson(body, BookProgress.class);
			progress.put(pathAfter(exchange, "save/") + "/" + posted.getFileName(), posted);
			return "";
		}).handle(exchange));
		https.createContext("/server/rest/bookprogress/download/", exchange -> handler(body -> {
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
		// Baidu's translation API, which answers plainly and says it is a stand-in
		translationKeys.add(BaiduOnlineTranslate.DEFAULT_API_KEY);
		http.createContext(TranslationStandIn.PATH, new TranslationStandIn(translationKeys, requests));
		http.setExecutor(executor);
		http.start();

		messages = new MessageServer(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 443), tls);
		messages.start();

		DatagramSocket ntp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 123));
		executor.execute(() -> answerNtp(ntp));
		keeper = new Thread(() -> {
			try {
				new java.util.concurrent.CountDownLatch(1).await();
			} catch (InterruptedException e) {
				https.stop(0);
				http.stop(0);
				ntp.close();
				executor.shutdownNow();
				try {
					messages.stop();
				} catch (InterruptedException again) {
					Thread.currentThread().interrupt();
				}
			}
		}, KEEPER);
		keeper.setDaemon(true);
		keeper.start();
	}

	/**
	 * The member's words kept here, or null when the member has none.
	 */
	public Dao<Word, String> words(String email) {
		return wordStores.get(email);
	}

	/**
	 * The member's words, first made as a copy of the dictionary the app installs.
	 */
	private Dao<Word, String> wordsToSync(String email) throws Exception {
		Dao<Word, String> dao = wordStores.get(email);
		if (dao == null) {
			File file = File.createTempFile("stand-in-words", ".sqlite");
			file.deleteOnExit();
			Files.copy(new File("src/main/assets/Dictionary.sqlite").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			dao = DaoManager.createDao(new AndroidConnectionSource(database), Word.class);
			wordStores.put(email, dao);
		}
		return dao;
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

	/**
	 * The member with this email or login id, or null.
	 */
	private Member member(String id) {
		Member member = members.get(id);
		return member != null ? member : members.values().stream()
				.filter(m -> m.getAuthentication() != null && id.equals(m.getAuthentication().getAuthenID()))
				.findFirst().orElse(null);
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
	private HttpHandler handler(Answer answer) {
		return exchange -> {
			requests.add(exchange.getRequestURI().getPath());
			try (HttpExchange ex = exchange) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String given = answers.get(ex.getRequestURI().getPath());
				byte[] reply = (given != null ? given : answer.answer(body)).getBytes(StandardCharsets.UTF_8);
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
