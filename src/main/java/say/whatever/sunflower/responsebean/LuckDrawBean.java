/*
 * Maps a lucky-draw reply. Its data object carries a prize flag, a draw id and the list of prizes
 * on offer, each with an image link, a numeric type and a display name.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuckDrawBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("is_prize")
        public int isPrize;
        @SerializedName("lucky_draw_id")
        public int luckyDrawId;
        @SerializedName("prize_list")
        public List<PrizeListEntity> prizeList;

        public static class PrizeListEntity {

            @SerializedName("prize_img_url")
            public String prizeImgUrl;
            @SerializedName("prize_type")
            public int prizeType;
            @SerializedName("prize_type_name")
            public String prizeTypeName;
        }
    }
}
