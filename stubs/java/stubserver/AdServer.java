/*
 * Stand-in for the ad server of the ad SDK (com.iflytek.voiceads). It listens on 127.0.0.1 on a
 * free port; the caller points ServerConfig.adRequestUrl at url("/ad") and ApiConfig.baseUrl at
 * url("/log?len="). It reads each request body as the SDK writes it (gzip, then every byte XOR
 * 0x05) and answers the ad unit's ads from stubs/data/ad/ads.json ("{base}" there becomes this
 * server's address): a native unit gets batch_cnt ads in batch_ma, a video unit its ad, and an
 * unknown unit rc 70400. It serves the ads' files from stubs/data/ad/files/, and counts every GET
 * by path (tracking hits included) and keeps each log body, for tests to read back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class AdServer {

	private final HttpServer server;
	private final Map<String, Integer> hits = new HashMap<>();
	private final List<String> logs = new ArrayList<>();

	private AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "AdServer");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static AdServer start() throws IOException {
		return new AdServer();
	}

	public void stop() {
		server.stop(0);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** How many GETs reached this path (without its query). */
	public synchronized int hits(String path) {
		return hits.getOrDefault(path, 0);
	}

	/** The log bodies received so far, decoded. */
	public synchronized List<String> logs() {
		return new ArrayList<>(logs);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.equals("/ad")) {
				reply(ex, 200, "application/json", answer(JsonParser.parseString(decode(ex)).getAsJsonObject()));
			} else if (path.equals("/log")) {
				String body = decode(ex);
				String len = ex.getRequestURI().getQuery();
				boolean whole = ("len=" + body.getBytes(StandardCharsets.UTF_8).length).equals(len);
				if (whole) {
					synchronized (this) {
						logs.add(body);
					}
				}
				reply(ex, whole ? 200 : 400, "text/plain", new byte[0]);
			} else {
				synchronized (this) {
					hits.merge(path, 1, Integer::sum);
				}
				InputStream file = path.startsWith("/files/") ? AdServer.class.getResourceAsStream("/ad" + path) : null;
				if (file != null) {
					reply(ex, 200, type(path), file.readAllBytes());
				} else {
					reply(ex, path.startsWith("/track/") ? 200 : 404, "text/plain", new byte[0]);
				}
			}
		} catch (RuntimeException e) {
			reply(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String decode(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		for (int i = 0; i < body.length; i++) {
			body[i] ^= 0x05;
		}
		return new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8);
	}

	private byte[] answer(JsonObject request) throws IOException {
		String base = url("");
		String text = new String(AdServer.class.getResourceAsStream("/ad/ads.json").readAllBytes(), StandardCharsets.UTF_8);
		JsonObject units = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject().getAsJsonObject("units");
		String unitId = request.has("adunitid") ? request.get("adunitid").getAsString() : "";
		JsonObject reply = new JsonObject();
		JsonObject unit = units.getAsJsonObject(unitId);
		if (unit == null) {
			reply.addProperty("rc", 70400);
			reply.addProperty("info_en", "unknown adunitid " + unitId);
			reply.addProperty("info_cn", "广告位不存在");
			return reply.toString().getBytes(StandardCharsets.UTF_8);
		}
		JsonArray ads = unit.getAsJsonArray("ads");
		reply.addProperty("rc", 70200);
		reply.addProperty("info_en", "success");
		reply.addProperty("info_cn", "成功");
		reply.addProperty("matype", unit.get("matype").getAsString());
		if (unit.get("type").getAsString().equals("video")) {
			ads.get(0).getAsJsonObject().entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
		} else {
			int count = Math.min(Math.max(1, Integer.parseInt(request.get("batch_cnt").getAsString())), ads.size());
			JsonArray batch = new JsonArray();
			for (int i = 0; i < count; i++) {
				batch.add(ads.get(i));
			}
			reply.addProperty("batch_cnt", count);
			reply.add("batch_ma", batch);
		}
		return reply.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static String type(String path) {
		return path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
				: path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
