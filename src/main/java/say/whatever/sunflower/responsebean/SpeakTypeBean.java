/*
 * Holds a parsed response whose data is a list of level-1 groups, each carrying its own list of
 * level-2 entries; each field is bound to its JSON key through Gson's @SerializedName.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpeakTypeBean extends BaseResponseBean {

    @SerializedName("data") public List<DataEntity> data;

    public static class DataEntity {

        @SerializedName("level_1_name") public String          level1Name;
        @SerializedName("level_1") public       int             level1;
        @SerializedName("level_1_list") public  List<Level1ListEntity> level1List;

        public static class Level1ListEntity {

            @SerializedName("level_2") public      int     level2;
            /**
             * Bound to the JSON key "select", not "is_select", so a renamed key on either side
             * breaks the binding.
             */
            @SerializedName("select") public       boolean isSelect;
            @SerializedName("level_2_name") public String  level2Name;
        }
    }
}
