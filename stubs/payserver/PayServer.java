/*
 * Stand-in for the app's pay server (its WeChat prepay backend), which can't be had here.
 * POST /wxpay/prepay with a JSON body: with an "orderno" it makes a new prepay order (fresh PID,
 * prepay id, nonce and time stamp) and signs it as WeChat's pay API does (MD5 of the sorted
 * fields and the API key, upper case); without one it answers a failure with an errorDescription.
 * Run alone: java stubs/payserver/PayServer.java [port]  (28461, as R.string.pay_server_url says)
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayServer {
	public static final int PORT = 28461;
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";
	private static final String API_KEY = "YOUR_WX_PAY_API_KEY";
	private static final Pattern ORDERNO = Pattern.compile("\"orderno\"\\s*:\\s*\"([^\"\\\\]+)\"");
	private static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("pay server stand-in on http://localhost:" + server.getAddress().getPort() + "/wxpay/prepay");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/wxpay/prepay", PayServer::prepay);
		server.start();
		return server;
	}

	private static void prepay(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher orderno = ORDERNO.matcher(body);
		String answer;
		if (!orderno.find()) {
			answer = "{\"code\":\"1\",\"successful\":\"0\",\"errorDescription\":\"订单号不能为空\"}";
		} else {
			// The prepay id is random and is never got from WeChat's unified-order API, so WeChat
			// would not accept it for a real payment.
			String prepayId = "wx" + randomHex(14);
			String pkg = "prepay_id=" + prepayId;
			String nonce = randomHex(16);
			String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			String sign = md5("appid=" + APP_ID + "&noncestr=" + nonce + "&package=" + pkg + "&partnerid=" + PARTNER_ID
					+ "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + API_KEY).toUpperCase();
			answer = "{\"code\":\"0\",\"successful\":\"1\",\"data\":{\"PID\":\"" + randomHex(8) + "\",\"orderno\":\""
					+ orderno.group(1) + "\",\"result\":{\"package\":\"" + pkg + "\",\"nonceStr\":\"" + nonce
					+ "\",\"timeStamp\":\"" + timeStamp + "\",\"paySign\":\"" + sign + "\"}}}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String randomHex(int bytes) {
		byte[] value = new byte[bytes];
		random.nextBytes(value);
		return String.format("%0" + bytes * 2 + "x", new BigInteger(1, value));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
