// Stand-in for the app's API server (api.php), which is not to be had here. It answers
// GET /api.php?query=home | catalog&cid=X | downloaded&id=X from a small JSON data file
// (catalogs: cid, cname; sounds: id, cid, name, file, downloads) and serves GET /sounds/<file>
// from a sound folder. Download counts live in memory only.
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
    static final int TOP = 10;

    static class Catalog { String cid; String cname; }

    static class Sound { String id; String cid; String name; String file; int downloads; }

    static class Data { List<Catalog> catalogs; List<Sound> sounds; }

    public static HttpServer start(int port, Path dataFile, Path soundDir) throws IOException {
        Data data = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String soundUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/sounds/";
        server.createContext("/api.php", ex -> {
            Map<String, String> q = query(ex);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("status_code", "200");
            r.put("status_message", "OK");
            synchronized (data) {
                if ("home".equals(q.get("query"))) {
                    List<Sound> top = new ArrayList<>(data.sounds);
                    top.sort(Comparator.comparingInt((Sound s) -> s.downloads).reversed());
                    r.put("topdownload", items(top.subList(0, Math.min(TOP, top.size())), soundUrl));
                    r.put("catalog", data.catalogs);
                } else if ("catalog".equals(q.get("query"))) {
                    List<Sound> list = new ArrayList<>();
                    for (Sound s : data.sounds) if (s.cid.equals(q.get("cid"))) list.add(s);
                    r.put("catalog_item", items(list, soundUrl));
                } else if ("downloaded".equals(q.get("query"))) {
                    Sound found = null;
                    for (Sound s : data.sounds) if (s.id.equals(q.get("id"))) found = s;
                    if (found != null) {
                        found.downloads++;
                    } else {
                        r.put("status_code", "404");
                        r.put("status_message", "unknown id");
                    }
                } else {
                    r.put("status_code", "400");
                    r.put("status_message", "unknown query");
                    reply(ex, 400, "application/json; charset=utf-8", json(r));
                    return;
                }
            }
            reply(ex, 200, "application/json; charset=utf-8", json(r));
        });
        server.createContext("/sounds/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/sounds/".length());
            Path file = soundDir.resolve(name);
            if (name.isEmpty() || name.contains("/") || name.contains("..")) {
                reply(ex, 400, "text/plain", "bad name".getBytes(StandardCharsets.UTF_8));
            } else if (!Files.isRegularFile(file)) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, "audio/mpeg", Files.readAllBytes(file));
            }
        });
        server.start();
        return server;
    }

    static List<Map<String, String>> items(List<Sound> sounds, String soundUrl) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Sound s : sounds) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", s.id);
            m.put("name", s.name);
            m.put("path", soundUrl + s.file);
            list.add(m);
        }
        return list;
    }

    static byte[] json(Map<String, Object> r) {
        Map<String, Object> body = new HashMap<>();
        body.put("response", r);
        return new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("api.port", 8089);
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/api-data.json");
        Path sounds = Paths.get(args.length > 2 ? args[2] : "src/main/assets/soundfx");
        HttpServer server = start(port, data, sounds);
        System.out.println("API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api.php");
    }
}
