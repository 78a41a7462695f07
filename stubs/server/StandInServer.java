/*
 * Stand-in for the game's server and the payment server, which are not rebuilt here: a plain HTTP
 * server on loopback. Runs and tests point BaseConfig's URLs and ServerConfig.HOST at url().
 * - /index.php?c=facebookapi&a=ACTION answers the bridges' actions with the parameters it
 *   received, as JSON;
 * - /tool/uploadpic.php?playerId=P&lan=L keeps the posted bytes under P_L.jpg and answers that name;
 * - /common/cpp_purchaseOrder?orderCode=X answers a TN made from X;
 * - anything else is a 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class StandInServer implements HttpHandler {
	private static final List<String> ACTIONS = Arrays.asList("checkIsOurUserOrNot", "saveMobileAccessToken",
			"installMobileGame", "share", "uploadPhoto", "getInviteAbleFriends");

	/** Each request's path and query, as received. */
	public final List<String> received = new CopyOnWriteArrayList<String>();
	/** The uploaded pictures, by the name they are kept under. */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	public StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		received.add(path + "?" + query);
		System.out.println("stand-in server: " + exchange.getRequestMethod() + " " + path + "?" + query);
		Map<String, String> params = parse(query);
		String answer = null;
		if (path.equals("/index.php") && "facebookapi".equals(params.get("c")) && ACTIONS.contains(params.get("a"))) {
			answer = new JSONObject(params).toString();
		} else if (path.equals("/tool/uploadpic.php") && params.containsKey("playerId") && params.containsKey("lan")) {
			answer = params.get("playerId") + "_" + params.get("lan") + ".jpg";
			uploads.put(answer, exchange.getRequestBody().readAllBytes());
		} else if (path.equals("/common/cpp_purchaseOrder") && params.get("orderCode") != null
				&& !params.get("orderCode").isEmpty()) {
			answer = "TN" + params.get("orderCode");
		}
		byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				params.put(equals < 0 ? pair : pair.substring(0, equals), equals < 0 ? "" : pair.substring(equals + 1));
			}
		}
		return params;
	}
}
