/*
 * Serves the router API over HTTP on the loopback address: start seeds a Habitat from the
 * seed.json resource and sends every request under PATH to handle. handle merges query-string and
 * body parameters, with body values overriding query ones; a multipart body keeps only its last
 * file part as the upload. A file.download request gets raw bytes or a 404. Any other method gets
 * a JSON object holding Codes.OK and the result, the failure's code, or Codes.BAD_PARAM for an
 * IllegalArgumentException.
 */
package habitat.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the habitat-api server the app calls at GlbConstant.path, which can't be had:
 * answers every router method the Business classes use, on 127.0.0.1 under /habitat-api/router,
 * from in-memory state seeded from seed.json (see Habitat). No SMS gateway: check codes are printed.
 */
public class HabitatServer {
	static final String PATH = "/habitat-api/router";

	private final HttpServer http;
	private final Habitat habitat;

	private HabitatServer(HttpServer http, Habitat habitat) {
		this.http = http;
		this.habitat = habitat;
	}

	public static HabitatServer start(int port) throws IOException {
		Habitat habitat = new Habitat(JSON.parseObject(new String(resource("/seed.json"), UTF_8)));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HabitatServer server = new HabitatServer(http, habitat);
		http.createContext(PATH, server::handle);
		http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public String lastCode(String phone) {
		return habitat.lastCode(phone);
	}

	public static void main(String[] args) throws IOException {
		HabitatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("habitat server on http://127.0.0.1:" + server.port() + PATH);
	}

	static byte[] resource(String path) throws IOException {
		try (InputStream in = HabitatServer.class.getResourceAsStream(path)) {
			if (in == null)
				throw new FileNotFoundException(path);
			return in.readAllBytes();
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Habitat.Upload upload = null;
		if (type != null && type.startsWith("multipart/form-data"))
			upload = multipart(body, type, p);
		else
			form(new String(body, UTF_8), p);
		String method = p.get("method");
		if ("file.download".equals(method)) {
			byte[] data = habitat.file(p.get("fileName"));
			if (data == null)
				send(ex, 404, "text/plain;charset=UTF-8", "no such file".getBytes(UTF_8));
			else
				send(ex, 200, URLConnection.guessContentTypeFromName(p.get("fileName")), data);
			return;
		}
		JSONObject answer = new JSONObject(true);
		try {
			Object result = habitat.call(method, p, upload);
			answer.put("code", Codes.OK);
			answer.put("result", result);
		} catch (Codes.Failure e) {
			answer.put("code", e.code);
		} catch (IllegalArgumentException e) {
			answer.put("code", Codes.BAD_PARAM);
		}
		send(ex, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(UTF_8));
	}

	private static void form(String text, Map<String, String> p) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
		}
	}

	private static Habitat.Upload multipart(byte[] body, String type, Map<String, String> p) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		Habitat.Upload upload = null;
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			byte[] data = part.substring(head + 4, part.lastIndexOf("\r\n")).getBytes(ISO_8859_1);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null)
				upload = new Habitat.Upload(fileName, data);
			else if (name != null)
				p.put(name, new String(data, UTF_8));
		}
		return upload;
	}

	private static String attribute(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
