/*
 * Interface fields are implicitly public static final, and url is just an alias for baseUrl.
 */
package say.whatever.sunflower.constant;

public interface UrlConstant {
    String baseUrl = "https://api.service.example";
    String version = "v1";
    String pay = "pay";
    String url = baseUrl;
}
