/*
 * Gson target for a banner list under "data", where each "banner_list" entry supplies only a
 * "banner_url" string.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AIPayBannerBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("banner_list")
        public List<BannerListEntity> bannerList;

        public static class BannerListEntity {
            @SerializedName("banner_url")
            public String bannerUrl;
        }
    }
}
