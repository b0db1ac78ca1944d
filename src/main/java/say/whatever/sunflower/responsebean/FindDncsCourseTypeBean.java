package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DNCS course type list: the types sit under "object" next to code and message.
 */
public class FindDncsCourseTypeBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("object")
    public List<ObjectEntity> object;

    public static class ObjectEntity {
        @SerializedName("courseTypeId")
        public int courseTypeId;
        @SerializedName("courseTypeName")
        public String courseTypeName;
    }
}
