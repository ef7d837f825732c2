package app.sign;

import android.os.Handler;

import app.entity.User;

import com.example.chaomianqiandao.FirstApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Fetches a url on a background thread and hands the handler a message with the given what and
 * an HttpResult as obj.
 */
public class HttpClient {
    public static final String MOOC = "http://mooc1-api.chaoxing.com";

    public static void requestServer(String url, Handler handler, int what) {
        request(url, null, null, handler, what);
    }

    /**
     * Sends the logged-in user's cookies.
     */
    public static void requestMooc(String url, Handler handler, int what) {
        User user = FirstApplication.instance.database.userDao().getLatest();
        request(url, user == null ? null : user.cookies, null, handler, what);
    }

    /**
     * A GET, or a POST of body when it isn't null.
     */
    public static void request(String url, String cookies, byte[] body, Handler handler, int what) {
        new Thread(() -> handler.obtainMessage(what, fetch(url, cookies, body)).sendToTarget()).start();
    }

    public static HttpResult fetch(String url, String cookies, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] answer = in == null ? new byte[0] : read(in);
            StringBuilder set = new StringBuilder();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                for (int i = 0; "Set-Cookie".equalsIgnoreCase(header.getKey()) && i < header.getValue().size(); i++) {
                    set.append(set.length() == 0 ? "" : "; ").append(header.getValue().get(i).split(";")[0]);
                }
            }
            return new HttpResult(new String(answer, StandardCharsets.UTF_8), set.toString());
        } catch (IOException e) {
            return new HttpResult("", "");
        }
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
