/*
 * Sends one translation request per call over HttpURLConnection. It turns a TranslateTask into a
 * URL-encoded POST form, and the JSON reply into a LanguageTranslate holding one TranslateResult
 * per pair. Every failure is logged and gives null.
 */
package com.valmenia.mobile.network.resource.translate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Baidu's translation API: the text is posted with the API key and the language pair, and each of
 * its lines comes back as a source and translation pair (trans_result). A reply without results
 * (Baidu's error_code) or a request that fails gives null.
 */
public class BaiduOnlineTranslate implements OnlineTranslateService {

	private static final Logger LOG = LoggerFactory.getLogger(BaiduOnlineTranslate.class);

	public static final String TRANSLATE_URL = "http://openapi.baidu.com/public/2.0/bmt/translate";

	/** The app's API key, the one TextSelectionActions names as well. */
	public static final String DEFAULT_API_KEY = "YOUR_BAIDU_API_KEY";

	private static final int TIMEOUT = 15000;

	/**
	 * Built once and shared by every caller of getDefaultInstance; the object holds no state
	 * beyond its key.
	 */
	private static final OnlineTranslateService defaultInstance = new BaiduOnlineTranslate(DEFAULT_API_KEY);

	private final String apiKey;

	public BaiduOnlineTranslate(String apiKey) {
		this.apiKey = apiKey;
	}

	public static OnlineTranslateService getDefaultInstance() {
		return defaultInstance;
	}

	@Override
	public LanguageTranslate translate(TranslateTask task) {
		try {
			String charset = task.getCharsetName();
			// Only English2Chinese sends en to zh; any other option translates zh to en.
			String languages = task.getOption() == TranslateTask.Option.English2Chinese ? "&from=en&to=zh" : "&from=zh&to=en";
			// Each value is escaped in the task's charset, so the whole form is ASCII and turning
			// it into US_ASCII bytes loses nothing.
			byte[] form = ("client_id=" + URLEncoder.encode(apiKey, charset) + "&q="
					+ URLEncoder.encode(task.getInputContent(), charset) + languages).getBytes(StandardCharsets.US_ASCII);
			HttpURLConnection connection = (HttpURLConnection) new URL(TRANSLATE_URL).openConnection();
			try {
				connection.setConnectTimeout(TIMEOUT);
				connection.setReadTimeout(TIMEOUT);
				// Writing a body turns the request into a POST.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The body is written and its stream closed before the reply is read.
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form);
				}
				// An error status makes getInputStream throw, which ends in the catch below and a
				// null result.
				try (InputStream in = connection.getInputStream()) {
					JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
					if (!reply.has("trans_result")) {
						LOG.warn("Translation refused: " + reply);
						return null;
					}
					List<TranslateResult> results = new ArrayList<TranslateResult>();
					for (JsonElement each : reply.getAsJsonArray("trans_result")) {
						JsonObject pair = each.getAsJsonObject();
						// A pair lacking src or dst throws, so the whole translation becomes null
						// rather than partial.
						results.add(new TranslateResult(pair.get("src").getAsString(), pair.get("dst").getAsString()));
					}
					LanguageTranslate translation = new LanguageTranslate(task);
					translation.setResultList(results);
					return translation;
				}
			} finally {
				// Runs once the connection is open, whether the reply was parsed or writing or
				// reading failed.
				connection.disconnect();
			}
		} catch (Exception e) {
			LOG.warn("Translation failed", e);
			return null;
		}
	}
}
