/*
 * Models the parsed reply of a second course list call. data holds its own retCode and errMsg plus
 * a list of course entries. The entries reuse the element type nested in
 * GetCourseInfoListResponseBean, so both replies parse each course the same way, and a change to
 * that type affects both.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCourseInfoList2ResponseBean extends BaseResponseBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson builds it without an outer instance. Keys missing from the data
     * object leave retCodeX at 0 and the other two fields null.
     */
    public static class DataBean {
        /**
         * retCode : 0
         * errMsg : OK
         * courseInfoList : [{"id":1,"type":0,"strName":"来自检索的课程2","strDescription":"来自检索的课程描述（可能用于title）","strCaption":"来自检索的课程注释","strAbstract":"来自检索的课程简介","strContent":"来自检索的课程正文","teacherInfo":{"id":1,"strName":"老师姓名","strAbstract":"老师简介","strNickname":"老师昵称","strHeadImageUrl":"老师头像","strCountry":"老师国家","strProvince":"老师省份","strCity":"老师城市","strSignature":"老师签名","sex":0,"birthday":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"fansCnt":0,"followCnt":0,"englishGrade":0},"originalPrice":110,"currentPrice":99,"strMiniImageUrl":"来自检索的课程缩略图","strNormalImageUrl":"来自检索的课程图片","strBannerImageUrl":"来自检索的课程图片","isFree":0,"difficulty":0,"viewCnt":100,"likeCnt":20,"dislikeCnt":2,"favorCnt":10,"markCnt":5,"commentCnt":23,"learnCnt":200,"score":60,"crtDatetime":0,"updDatetime":0},{"courseId":"2","strName":"来自检索的课程标题","strDescription":"来自检索的课程描述（可能用于title）","strMiniImageUrl":"来自检索的课程缩略图","strNormalImageUrl":"来自检索的课程图片","strBannerImageUrl":"来自检索的课程图片","strAbstract":"来自检索的课程简介","strCaption":"来自检索的课程注释","viewCnt":100,"learnCnt":200,"score":60,"isFree":false,"currentPrice":99,"originalPrice":110},{"courseId":"2","strName":"来自检索的课程标题","strDescription":"来自检索的课程描述（可能用于title）","strMiniImageUrl":"来自检索的课程缩略图","strNormalImageUrl":"来自检索的课程图片","strBannerImageUrl":"来自检索的课程图片","strAbstract":"来自检索的课程简介","strCaption":"来自检索的课程注释","viewCnt":100,"learnCnt":200,"score":60,"isFree":false,"currentPrice":99,"originalPrice":110},{"courseId":"2","strName":"来自检索的课程标题","strDescription":"来自检索的课程描述（可能用于title）","strMiniImageUrl":"来自检索的课程缩略图","strNormalImageUrl":"来自检索的课程图片","strBannerImageUrl":"来自检索的课程图片","strAbstract":"来自检索的课程简介","strCaption":"来自检索的课程注释","viewCnt":100,"learnCnt":200,"score":60,"isFree":false,"currentPrice":99,"originalPrice":110},{"courseId":"2","strName":"来自检索的课程标题","strDescription":"来自检索的课程描述（可能用于title）","strMiniImageUrl":"来自检索的课程缩略图","strNormalImageUrl":"来自检索的课程图片","strBannerImageUrl":"来自检索的课程图片","strAbstract":"来自检索的课程简介","strCaption":"来自检索的课程注释","viewCnt":100,"learnCnt":200,"score":60,"isFree":false,"currentPrice":99,"originalPrice":110},{"courseId":"2","strName":"来自检索的课程标题","strDescription":"来自检索的课程描述（可能用于title）","strMiniImageUrl":"来自检索的课程缩略图","strNormalImageUrl":"来自检索的课程图片","strBannerImageUrl":"来自检索的课程图片","strAbstract":"来自检索的课程简介","strCaption":"来自检索的课程注释","viewCnt":100,"learnCnt":200,"score":60,"isFree":false,"currentPrice":99,"originalPrice":110},{"courseId":"2","strName":"来自检索的课程标题","strDescription":"来自检索的课程描述（可能用于title）","strMiniImageUrl":"来自检索的课程缩略图","strNormalImageUrl":"来自检索的课程图片","strBannerImageUrl":"来自检索的课程图片","strAbstract":"来自检索的课程简介","strCaption":"来自检索的课程注释","viewCnt":100,"learnCnt":200,"score":60,"isFree":false,"currentPrice":99,"originalPrice":110}]
         */

        @SerializedName("retCode")
        private int retCodeX;
        /**
         * These fields read retCode and errMsg from inside the data object. The field names end in
         * X while the keys do not, so the annotation, not the name, decides what is read.
         */
        @SerializedName("errMsg")
        private String errMsgX;
        /**
         * Each array element is parsed as GetCourseInfoListResponseBean.Data.CourseInfoList, in
         * order. The sample holds seven entries, and all but the first use courseId in place of
         * id, so the keys that type maps decide what those entries keep.
         */
        @SerializedName("courseInfoList")
        private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList;

        /**
         * Returns 0 when data carries no retCode, which is also the value the sample sends, so a
         * missing code and a code of 0 look the same.
         */
        public int getRetCodeX() {
            return retCodeX;
        }

        public void setRetCodeX(int retCodeX) {
            this.retCodeX = retCodeX;
        }

        public String getErrMsgX() {
            return errMsgX;
        }

        public void setErrMsgX(String errMsgX) {
            this.errMsgX = errMsgX;
        }

        /**
         * Returns the stored list itself, or null when the key is absent; an empty JSON array
         * gives an empty list.
         */
        public List<GetCourseInfoListResponseBean.Data.CourseInfoList> getCourseInfoList() {
            return courseInfoList;
        }

        public void setCourseInfoList(List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList) {
            this.courseInfoList = courseInfoList;
        }

    }
}
