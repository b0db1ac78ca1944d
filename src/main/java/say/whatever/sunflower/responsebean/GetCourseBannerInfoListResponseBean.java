/*
 * Holds the parsed reply of a banner-list call. Gson fills the top-level data object, which
 * carries a list of banner entries. Each entry has a numeric id and an image URL string.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCourseBannerInfoListResponseBean extends BaseResponseBean{

    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public class Data {

        @SerializedName("bannerInfoList")
        private List<BannerInfoList> bannerInfoList;

        public void setBannerInfoList(List<BannerInfoList> bannerInfoList) {
            this.bannerInfoList = bannerInfoList;
        }

        public List<BannerInfoList> getBannerInfoList() {
            return bannerInfoList;
        }

        public class BannerInfoList {
            @SerializedName("id")
            private int id;
            /**
             * The JSON key is strImageUrl, but the field and its accessors use strImage. Renaming
             * the field does not affect parsing, while changing the annotation changes which key
             * is read.
             */
            @SerializedName("strImageUrl")
            private String strImage;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setStrImage(String strImage) {
                this.strImage = strImage;
            }

            public String getStrImage() {
                return strImage;
            }
        }
    }
}
