package say.whatever.sunflower.bean;

/**
 * Baidu OAuth client-credentials token reply; only the token itself is read.
 */
public class BaiDuToken {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
