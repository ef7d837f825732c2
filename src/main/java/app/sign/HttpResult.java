package app.sign;

/**
 * A server's answer: its body and the cookies that it set ("name=value; name=value").
 */
public class HttpResult {
    public final String body;
    public final String cookies;

    public HttpResult(String body, String cookies) {
        this.body = body;
        this.cookies = cookies;
    }
}
