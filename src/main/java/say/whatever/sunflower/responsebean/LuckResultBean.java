/*
 * Maps the result of one draw: the prize type, name and sequence, the id of the user's prize
 * record and, when present, a coupon's details. Gson fills the public fields straight from the
 * matching JSON keys.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class LuckResultBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("prize_type")
        public int prizeType;
        @SerializedName("user_prize_id")
        public int userPrizeId;
        /**
         * Null when the reply has no coupon_info key, so check it before reading any coupon field.
         */
        @SerializedName("coupon_info")
        public CouponInfoEntity couponInfo;
        @SerializedName("prize_name")
        public String prizeName;
        @SerializedName("prize_seq")
        public int prizeSeq;

        public static class CouponInfoEntity {

            @SerializedName("coupon_id")
            public int couponId;
            @SerializedName("is_used")
            public int isUsed;
            @SerializedName("exp_time")
            public long expTime;
            @SerializedName("name")
            public String name;
            @SerializedName("money")
            public double money;
            @SerializedName("condition_money")
            public double conditionMoney;
            @SerializedName("kind")
            public int kind;
        }
    }
}
