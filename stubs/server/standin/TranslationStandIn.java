package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Baidu's translation API (openapi.baidu.com/public/2.0/bmt/translate), which cannot
 * be had here. It does not translate: each line of the text posted comes back as its own
 * "translation", marked as the stand-in's, in the API's reply form (trans_result, src and dst).
 * A request with an API key it does not know is refused as Baidu refuses one (error_code 52003).
 */
final class TranslationStandIn implements HttpHandler {

	static final String PATH = "/public/2.0/bmt/translate";

	/** What it puts before each line it hands back. */
	static final String MARK = "[stand-in, not translated] ";

	private final Set<String> keys;

	private final List<String> requests;

	TranslationStandIn(Set<String> keys, List<String> requests) {
		this.keys = keys;
		this.requests = requests;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests.add(exchange.getRequestURI().getPath());
		Map<String, String> form = new HashMap<>();
		for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII).split("&")) {
			String[] pair = field.split("=", 2);
			form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("from", form.get("from"));
		reply.addProperty("to", form.get("to"));
		if (!keys.contains(form.get("client_id"))) {
			reply.addProperty("error_code", "52003");
			reply.addProperty("error_msg", "UNAUTHORIZED USER");
		} else {
			JsonArray results = new JsonArray();
			for (String line : form.getOrDefault("q", "").split("\n")) {
				if (!line.trim().isEmpty()) {
					JsonObject result = new JsonObject();
					result.addProperty("src", line);
					result.addProperty("dst", MARK + line);
					results.add(result);
				}
			}
			reply.add("trans_result", results);
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (HttpExchange ex = exchange) {
			ex.getResponseBody().write(body);
		}
	}
}
