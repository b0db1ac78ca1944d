/*
 * Gson target for a ranking response: "data" holds the current user's own rank entry and a
 * "ranking_list". Both entry types carry likes, an avatar URL and a nickname, but only the user
 * entry has a rank order, and only list entries carry user, dub and resource ids plus an update
 * time.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DubRankBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("user_ranking_info")
        public UserRankingInfoEntity userRankingInfo;

        /**
         * List entries carry no rank number of their own, so their position in the list is the
         * only ordering available.
         */
        @SerializedName("ranking_list")
        public List<RankingListEntity> rankingList;

        public static class UserRankingInfoEntity {
            /**
             * The only explicit rank value in the response, and it belongs to the current user's
             * entry alone.
             */
            @SerializedName("rank_order")
            public int rankOrder;
            @SerializedName("user_like")
            public int userLike;
            @SerializedName("dub_like")
            public int dubLike;
            @SerializedName("head_url")
            public String headUrl;
            @SerializedName("nickname")
            public String nickname;
        }

        public static class RankingListEntity {
            @SerializedName("user_like")
            public int userLike;
            @SerializedName("head_url")
            public String headUrl;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("user_id")
            public int userId;
            @SerializedName("dub_id")
            public int dubId;
            /**
             * Stored as an int, so a value beyond int range would fail to parse.
             */
            @SerializedName("upd_datetime")
            public int updDatetime;
            @SerializedName("res_id")
            public int resId;
            @SerializedName("dub_like")
            public int dubLike;
        }
    }
}
