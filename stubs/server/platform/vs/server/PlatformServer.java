// Stand-in for the platform server (it can't be had here): a small HTTP server on loopback that answers
// the two services the home screen calls. It holds the games with their online numbers that it is given
// at start, as "moduleGameId=onlineNum,..." (repeated ids are answered as given), and stores each user's
// nickname and photo URL. Every answer is {"code":..,"message":..,"data":{..}}; code 0 is success.
package platform.vs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformServer {
    private final HttpServer server;
    private final JsonArray games = new JsonArray();
    private final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();

    public PlatformServer(int port, String gameOnlineNums) throws IOException {
        for (String entry : gameOnlineNums.split(",")) {
            String[] pair = entry.trim().split("=");
            JsonObject game = new JsonObject();
            game.addProperty("moduleGameId", Integer.parseInt(pair[0].trim()));
            game.addProperty("onlineNum", Integer.parseInt(pair[1].trim()));
            games.add(game);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public PlatformServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The nickname and photo URL stored for a user, or null. */
    public JsonObject getUser(int userId) {
        return users.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject request = JsonParser.parseReader(body).getAsJsonObject();
            answer = answer(request.get("service").getAsString(), request.getAsJsonObject("dataContent"));
        } catch (RuntimeException e) {
            answer = error(400, "bad request");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String service, JsonObject data) {
        JsonObject result = new JsonObject();
        switch (service) {
            case "refresh_online_num":
                result.add("gameList", games.deepCopy());
                break;
            case "modify_userinfo":
                JsonObject user = new JsonObject();
                user.add("nickName", data.get("nickName"));
                user.add("photoUrl", data.get("photoUrl"));
                users.put(data.get("userId").getAsInt(), user);
                break;
            default:
                return error(404, "unknown service: " + service);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.add("data", result);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
