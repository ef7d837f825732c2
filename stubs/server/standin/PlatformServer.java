/*
 * Stand-in for the outside servers that the app calls, which can't be had here: the update
 * server (/sign/getLatestVersion) and the course platform. It serves their protocol (README)
 * from platform.json beside it: it checks passwords, knows the user from the session cookie,
 * keeps uploads and sign records, and renders the work page from its data. The app reaches it
 * through the JVM's proxy setting (http.proxyHost / http.proxyPort), never by the addresses in
 * the code.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds a random loopback port on the first start() and reuses that server afterwards, while each
 * start() reloads platform.json and empties sessions, uploads and signs, so tests can reset state
 * between runs. The version, login and meeting paths answer without a session. Every other path
 * needs the JSESSIONID that login set, or gets 401, so an unknown path returns 404 only to a
 * signed-in user. Signs are recorded per uid and activity id, so the same user can sign an
 * activity only once, and a photo sign needs an objectId returned by /upload.
 */
public class PlatformServer {
    private static PlatformServer running;

    public JSONObject data;
    public final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    public final Set<String> signs = ConcurrentHashMap.newKeySet();
    public final Set<String> uploads = ConcurrentHashMap.newKeySet();
    public final HttpServer server;

    private PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server once, points the JVM's http proxy at it and gives it fresh data: no
     * sessions, uploads or signs.
     */
    public static synchronized PlatformServer start() throws IOException {
        if (running == null) {
            running = new PlatformServer();
        }
        running.data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/platform.json")), StandardCharsets.UTF_8));
        running.sessions.clear();
        running.signs.clear();
        running.uploads.clear();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        JSONObject user = cookie == null ? null : sessions.get(cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1"));
        String answer;
        int status = 200;
        if (path.equals("/sign/getLatestVersion")) {
            answer = new JSONObject().fluentPut("version", data.getString("version")).toJSONString();
        } else if (path.equals("/login")) {
            answer = login(exchange, query.get("account"), query.get("password"));
        } else if (path.startsWith("/meeting/")) {
            answer = "<html><body><h1>" + activity(path.substring(9)).getString("nameOne") + "</h1></body></html>";
        } else if (user == null) {
            status = 401;
            answer = errorPage("401 请先登录");
        } else if (path.equals("/courses")) {
            answer = courses(user);
        } else if (path.equals("/activities")) {
            answer = activities(query.get("courseId"), query.get("classId"));
        } else if (path.equals("/signinfo")) {
            JSONObject sign = activity(query.get("activeId")).getJSONObject("sign");
            answer = new JSONObject().fluentPut("type", sign.getString("type")).fluentPut("signCode", sign.getString("signCode")).toJSONString();
        } else if (path.equals("/upload")) {
            answer = upload(exchange.getRequestBody());
        } else if (path.equals("/sign")) {
            answer = sign(user, query);
        } else if (path.equals("/work/stu-work")) {
            answer = workPage(user);
        } else {
            status = 404;
            answer = errorPage("404 Not Found");
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(HttpExchange exchange, String account, String password) {
        for (JSONObject user : data.getJSONArray("users").toJavaList(JSONObject.class)) {
            if (!user.getString("account").equals(account)) {
                continue;
            }
            if (!user.getString("password").equals(password)) {
                return new JSONObject().fluentPut("result", false).fluentPut("msg", "密码错误").toJSONString();
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "UID=" + user.getString("uid") + "; Path=/");
            return new JSONObject().fluentPut("result", true).fluentPut("name", user.getString("name"))
                    .fluentPut("uid", user.getString("uid")).toJSONString();
        }
        return new JSONObject().fluentPut("result", false).fluentPut("msg", "用户不存在").toJSONString();
    }

    private String courses(JSONObject user) {
        JSONArray channels = new JSONArray();
        for (JSONObject course : data.getJSONArray("courses").toJavaList(JSONObject.class)) {
            if (user.getJSONArray("courses").contains(course.getString("id"))) {
                JSONObject data = new JSONObject().fluentPut("id", course.getString("id")).fluentPut("name", course.getString("name"));
                JSONObject content = new JSONObject().fluentPut("id", course.getString("classId")).fluentPut("cpi", course.getString("cpi"))
                        .fluentPut("course", new JSONObject().fluentPut("data", new JSONArray().fluentAdd(data)));
                channels.add(new JSONObject().fluentPut("content", content));
            }
        }
        return new JSONObject().fluentPut("channelList", channels).toJSONString();
    }

    private String activities(String courseId, String classId) {
        JSONArray activeList = new JSONArray();
        for (JSONObject course : data.getJSONArray("courses").toJavaList(JSONObject.class)) {
            if (course.getString("id").equals(courseId) && course.getString("classId").equals(classId)) {
                for (JSONObject activity : course.getJSONArray("activities").toJavaList(JSONObject.class)) {
                    JSONObject active = (JSONObject) activity.clone();
                    active.remove("sign");
                    activeList.add(active);
                }
            }
        }
        return new JSONObject().fluentPut("activeList", activeList).toJSONString();
    }

    private JSONObject activity(String activeId) {
        for (JSONObject course : data.getJSONArray("courses").toJavaList(JSONObject.class)) {
            for (JSONObject activity : course.getJSONArray("activities").toJavaList(JSONObject.class)) {
                if (activity.getString("id").equals(activeId)) {
                    return activity;
                }
            }
        }
        return new JSONObject().fluentPut("sign", new JSONObject());
    }

    private String upload(InputStream body) throws IOException {
        if (body.read() == -1) {
            return new JSONObject().fluentPut("objectId", null).toJSONString();
        }
        String objectId = UUID.randomUUID().toString().replace("-", "");
        uploads.add(objectId);
        return new JSONObject().fluentPut("objectId", objectId).toJSONString();
    }

    /**
     * Records a sign of the user's, or says why it is refused.
     */
    private String sign(JSONObject user, Map<String, String> query) {
        JSONObject sign = activity(query.get("activeId")).getJSONObject("sign");
        String type = sign.getString("type");
        String record = user.getString("uid") + "/" + query.get("activeId");
        if (type == null) {
            return "活动不存在";
        } else if (signs.contains(record)) {
            return "您已签到过了";
        } else if (type.equals("qrcode") && !sign.getString("enc").equals(query.get("enc"))) {
            return "二维码已过期或不正确";
        } else if (type.equals("gesture") && !sign.getString("signCode").equals(query.get("signCode"))) {
            return "手势不正确";
        } else if (type.equals("photo") && !uploads.contains(query.get("objectId"))) {
            return "请先上传照片";
        }
        signs.add(record);
        return "success";
    }

    private String workPage(JSONObject user) {
        JSONArray works = user.getJSONArray("work");
        if (works.isEmpty()) {
            return "<html><body><div class=\"content\"><p class=\"empty\">暂无作业</p></div></body></html>";
        }
        StringBuilder page = new StringBuilder("<html><body><div class=\"content\"><ul>");
        for (JSONObject work : works.toJavaList(JSONObject.class)) {
            page.append("<li><img src=\"/images/").append(work.getString("icon")).append("\"><div><p>")
                    .append(work.getString("title")).append("</p><span>").append(work.getString("status"))
                    .append("</span><span>").append(work.getString("course")).append("</span>");
            if (work.containsKey("deadline")) {
                page.append("<span>").append(work.getString("deadline")).append("</span>");
            }
            page.append("</div></li>");
        }
        return page.append("</ul></div></body></html>").toString();
    }

    private static String errorPage(String title) {
        return "<!doctype html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
