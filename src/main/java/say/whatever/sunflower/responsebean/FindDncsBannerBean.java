/*
 * Gson target for a banner list with code and message; each "object" entry gives a banner id, the
 * linked course id, an image URL and a deleteYn string.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindDncsBannerBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    @SerializedName("object")
    public List<ObjectEntity> object;

    public static class ObjectEntity {
        @SerializedName("bannerId")
        public int bannerId;
        @SerializedName("courseId")
        public int courseId;
        @SerializedName("bannerUrl")
        public String bannerUrl;
        @SerializedName("deleteYn")
        public String deleteYn;
    }
}
