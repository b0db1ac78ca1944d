/*
 * Gson target for a banner list: each banner has an image URL, a name, a content id, an int type,
 * and an optional nested ad description with an ad id, a jump URL and an ad type.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DubBannerBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("banner_list")
        public List<BannerListEntity> bannerList;

        public static class BannerListEntity {
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("name")
            public String name;
            @SerializedName("content_id")
            public int contentId;
            @SerializedName("type")
            public int type;

            /**
             * Null when the banner entry has no "ad_info" object, so check it before reading any
             * ad field.
             */
            @SerializedName("ad_info")
            public AdInfoEntity adInfo;

            public static class AdInfoEntity {
                @SerializedName("ad_id")
                public int adId;
                @SerializedName("ad_jump_url")
                public String adJumpUrl;
                @SerializedName("ad_type")
                public int adType;
            }
        }
    }
}
