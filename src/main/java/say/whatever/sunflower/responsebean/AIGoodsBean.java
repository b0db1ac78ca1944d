/*
 * Gson target for a goods listing: "data" holds "goods_list", and each entry gives a count, a
 * money amount and a content type and id.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AIGoodsBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("goods_list")
        public List<GoodsListEntity> goodsList;

        public static class GoodsListEntity {
            @SerializedName("cnt")
            public int cnt;
            /**
             * Parsed as a double, so fractional amounts keep their decimals but carry binary
             * rounding.
             */
            @SerializedName("money")
            public double money;
            @SerializedName("content_type")
            public int contentType;
            @SerializedName("content_id")
            public int contentId;
        }
    }
}
