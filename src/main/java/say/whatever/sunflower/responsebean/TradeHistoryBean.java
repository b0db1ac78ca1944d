/*
 * Holds a parsed record history: data gives a total count, read from "total" rather than computed
 * from recordList, plus the list of record entries.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeHistoryBean extends BaseResponseBean {

    @SerializedName("data") public DataEntity data;

    public static class DataEntity {

        @SerializedName("total") public       int                     total;
        @SerializedName("record_list") public List<RecordListEntity> recordList;

        public static class RecordListEntity {

            @SerializedName("type") public      int    type;
            @SerializedName("kind") public      int    kind;
            /**
             * time is a long while the other whole-number fields are ints, and money is a double,
             * so amounts keep any fractional part as sent.
             */
            @SerializedName("time") public      long    time;
            @SerializedName("title") public     String title;
            @SerializedName("money") public     double money;
            /**
             * is_cheat and is_exp arrive as ints, not booleans.
             */
            @SerializedName("is_cheat") public  int    isCheat;
            @SerializedName("is_exp") public    int    isExp;
        }
    }
}
