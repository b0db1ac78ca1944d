/*
 * Maps a wallet-style reply holding cash and reward amounts, bank card details and the user's
 * coupon list. All of these are public fields that Gson fills from the keys in the annotations.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCouponBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("bank_id")
        public String bankId;
        @SerializedName("bank_card_num_str")
        public String bankCardNumStr;
        /**
         * Amounts are doubles, so a value such as 0.1 is stored as the nearest binary fraction,
         * not exactly.
         */
        @SerializedName("cash")
        public double cash;
        @SerializedName("exp_reward")
        public double expReward;
        @SerializedName("reward")
        public double reward;
        @SerializedName("used_reward")
        public double usedReward;
        @SerializedName("is_bind_bank_card")
        public int isBindBankCard;
        @SerializedName("bank_card_user_name")
        public String bankCardUserName;
        @SerializedName("bank_name")
        public String bankName;
        /**
         * Null when coupon_list is missing from the reply; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("coupon_list")
        public List<CouponListEntity> couponList;

        public static class CouponListEntity {

            @SerializedName("coupon_id")
            public int couponId;
            @SerializedName("name")
            public String name;
            @SerializedName("money")
            public double money;
            @SerializedName("condition_money")
            public double conditionMoney;
            @SerializedName("is_used")
            public int isUsed;
            @SerializedName("kind")
            public int kind;
            /**
             * exp_time and expire_time are read from separate keys, and either one stays zero if
             * its key is absent.
             */
            @SerializedName("exp_time")
            public long expTime;
            @SerializedName("expire_time")
            public long expireTime  ;
        }
    }
}
