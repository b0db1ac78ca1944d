/*
 * Gson target for one item's pay status under "data": the content id and type arrive as strings,
 * the status as an int.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class CoursePayStatusBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("content_id")
        public String contentId;
        @SerializedName("content_pay_status")
        public int contentPayStatus;
        @SerializedName("content_type")
        public String contentType;
    }
}
