/*
 * Stand-in for the browser's page server: serves the files of a folder on 127.0.0.1. The request
 * is the query: h1 answers index.html, a=<address> the file named by the address's last path
 * segment, and the overlay a=overlay:...&s=0 a page listing the folder's files as links (sent
 * without a length), &s=1&u=<name> the file name. An unknown file gives 404.
 */
package pageserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public final class PageServer {
	/** Arguments: port folder */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
	}

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", x -> {
			Map<String, String> q = new HashMap<>();
			String raw = x.getRequestURI().getRawQuery();
			for (String p : (raw == null) ? new String[0] : raw.split("&")) {
				int i = p.indexOf('=');
				q.put(URLDecoder.decode((i < 0) ? p : p.substring(0, i), "UTF-8"), (i < 0) ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
			}
			String a = q.get("a");
			byte[] body = null;
			boolean listing = false;
			if (q.containsKey("h1")) {
				body = file(folder, "index.html");
			} else if (a != null && a.startsWith("overlay:")) {
				if ("1".equals(q.get("s"))) {
					body = file(folder, q.get("u"));
				} else {
					StringBuilder b = new StringBuilder("<html><body>\n");
					String[] names = folder.list();
					Arrays.sort(names);
					for (String n : names) {
						if (new File(folder, n).isFile()) {
							b.append("<a href=\"").append(n).append("\">").append(n).append("</a>\n");
						}
					}
					body = b.append("</body></html>\n").toString().getBytes("UTF-8");
					listing = true;
				}
			} else if (a != null) {
				body = file(folder, a);
			}
			if (body == null) {
				x.sendResponseHeaders(404, -1);
			} else {
				x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				// 0: chunked, no Content-Length
				x.sendResponseHeaders(200, listing ? 0 : body.length);
				try (OutputStream out = x.getResponseBody()) {
					out.write(body);
				}
			}
			x.close();
		});
		server.start();
		return server;
	}

	/** The file of the folder named by the last path segment of name, or null */
	private static byte[] file(File folder, String name) throws IOException {
		File f = new File(folder, (name == null) ? "" : name.substring(name.lastIndexOf('/') + 1));
		return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
	}
}
