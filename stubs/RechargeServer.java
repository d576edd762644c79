// Stand-in for the operator's recharge server, which can't be had here. It answers the app's
// GET /android.php?Mob=<number>&message=Bal+<PIN> from an accounts file of lines
// "<mobile number> <PIN> <balance>": "true <balance>" for a right PIN, "false" otherwise.
// Start: java stubs/RechargeServer.java <port, 0 for any free one> <accounts file>
// It prints the port it listens on, on 127.0.0.1. The app reaches it as its HTTP proxy.
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class RechargeServer {
	public static void main(String[] args) throws Exception {
		Path accounts = Path.of(args[1]);
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/android.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String answer = balance(accounts, query.get("Mob"), query.getOrDefault("message", ""));
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println(server.getAddress().getPort());
	}

	static String balance(Path accounts, String mobile, String message) throws java.io.IOException {
		String[] words = message.trim().split("\\s+");
		if (words.length == 2 && words[0].equalsIgnoreCase("Bal")) {
			for (String line : Files.readAllLines(accounts)) {
				String[] account = line.trim().split("\\s+");
				if (account.length == 3 && account[0].equals(mobile) && account[1].equals(words[1])) {
					return "true " + account[2];
				}
			}
		}
		return "false";
	}
}
