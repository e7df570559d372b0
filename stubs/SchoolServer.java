// Stand-in for the school web server (school.example), which can't be had here.
// Run from the project folder: java stubs/SchoolServer.java PORT  (serves on 127.0.0.1:PORT)
// App catalogue: stubs/apps.txt; uploads are stored in a temporary folder and served back by GET.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {
	static final Path stubs = Paths.get("stubs");
	static final List<String[]> apps = new ArrayList<>();
	static Path store;

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(stubs.resolve("apps.txt"), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				apps.add(line.split("\\|", 5));
			}
		}
		store = Files.createTempDirectory("school-uploads");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", new byte[0]);
			} finally {
				ex.close();
			}
		});
		server.start();
		System.out.println("SchoolServer on http://127.0.0.1:" + args[0]);
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		// .ashx 参数来自查询串，POST 表单时也来自请求体
		Map<String, String> form = params(ex.getRequestURI().getRawQuery());
		if (type.startsWith("application/x-www-form-urlencoded")) {
			form.putAll(params(new String(body, StandardCharsets.UTF_8)));
		}
		String name;
		switch (path) {
		case "/api/apptel_market.ashx":
			StringBuilder ds = new StringBuilder();
			for (String[] a : apps) {
				if (Arrays.asList(a[2].split(",")).contains(form.get("n"))) {
					ds.append(ds.length() == 0 ? "" : ",").append("{\"ID\":").append(a[0]).append(",\"AppName\":").append(q(a[1])).append("}");
				}
			}
			json(ex, "{\"ds\":[" + ds + "]}");
			break;
		case "/api/appdetail.ashx":
			String detail = "";
			for (String[] a : apps) {
				if (a[0].equals(form.get("id"))) {
					detail = "{\"AppName\":" + q(a[1]) + ",\"AppPhoto\":" + q(a[3]) + ",\"AppContext\":" + q(a[4]) + "}";
				}
			}
			json(ex, "{\"ds\":[" + detail + "]}");
			break;
		case "/uploadportrait.ashx": // ChatHttpUrl.UPLOAD_PORTRAIT: answers the stored path
			name = upload(type, body, "uploadfile/portrait/");
			text(ex, name == null ? "err" : "/uploadfile/portrait/" + name);
			break;
		case "/defaultshare.ashx": // GuidanceHttpUrl.GUISHARE: answers the name under SHAREPICURL
			name = upload(type, body, "uploadfile/uploadshare/");
			text(ex, name == null ? "0" : name);
			break;
		case "/defaultsetquestions.ashx": // GuidanceHttpUrl.GUIIMAGEUPLOAD: answers the path under GUIESSAYIMAGE
			name = upload(type, body, "uploadfile/uploadanswer/");
			text(ex, name == null ? "0" : "/uploadfile/uploadanswer/" + name);
			break;
		default:
			Path file = store.resolve(path.substring(1));
			if (!Files.isRegularFile(file)) {
				file = stubs.resolve(path.substring(1));
			}
			if (Files.isRegularFile(file)) {
				send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		}
	}

	// 保存 multipart 表单中的文件，返回文件名；没有文件时返回 null
	static String upload(String type, byte[] body, String dir) throws IOException {
		int at = type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = "--" + type.substring(at + 9);
		// ISO-8859-1 一字节一字符，字节原样保留
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("filename=\"([^\"/\\\\]+)\"").matcher(end < 0 ? "" : part.substring(0, end));
			if (m.find()) {
				Path file = store.resolve(dir + m.group(1));
				Files.createDirectories(file.getParent());
				Files.write(file, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
				return m.group(1);
			}
		}
		return null;
	}

	static Map<String, String> params(String s) throws IOException {
		Map<String, String> map = new HashMap<>();
		for (String pair : s == null ? new String[0] : s.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return map;
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void json(HttpExchange ex, String s) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	static void text(HttpExchange ex, String s) throws IOException {
		send(ex, 200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		ex.getResponseBody().write(data);
	}
}
