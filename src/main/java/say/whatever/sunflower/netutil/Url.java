/*
 * Holds one static base address string for the backend API.
 */
package say.whatever.sunflower.netutil;

public class Url {

    /**
     *基本地址
     */
    public static String baseAddress = "https://api.backend.example/v1/";

}
