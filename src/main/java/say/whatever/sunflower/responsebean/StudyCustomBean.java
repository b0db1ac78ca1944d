/*
 * Holds a parsed response nested three levels deep: data holds a list of grades, each grade has a
 * number, a name and a list of content entries, and each content entry has its own number and
 * name.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudyCustomBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        @SerializedName("grade_list")
        public List<GradeListEntity> gradeList;

        public static class GradeListEntity {

            @SerializedName("grade_number")
            public int                 gradeNumber;
            @SerializedName("grade_name")
            public String              gradeName;
            /**
             * Left null by Gson when a grade has no "content_list" key.
             */
            @SerializedName("content_list")
            public List<ContentListEntity> contentList;

            public static class ContentListEntity {

                @SerializedName("content_number")
                public int    contentNumber;
                @SerializedName("content_name")
                public String contentName;
            }
        }
    }
}
