/*
 * Gson target for a bank list: "data" holds "bank_list", and each entry has a bank id and a bank
 * name, both parsed as strings.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("bank_list")
        public List<BankListEntity> bankList;

        public static class BankListEntity {
            @SerializedName("bank_id")
            public String bankId;
            @SerializedName("bank_name")
            public String bankName;
        }
    }
}
