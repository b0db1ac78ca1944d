/*
 * Models the parsed reply of a course details call. Gson fills data, whose courseDetails object
 * carries the course's text fields, prices, image URLs, counters and timestamps, along with a
 * teacher object, a list of chapters and a list of UserOper entries. CourseDetailsBean also keeps
 * one shared instance in a static field, read through getInstance and replaced through
 * setInstance, so other code can reach a course without passing the bean around. Gson skips static
 * fields by default, so parsing fills new objects and leaves the shared one as it was until
 * setInstance is called.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCourseDetailsResponseBean extends BaseResponseBean {

    /**
     * retCode : 0
     * errMsg : OK
     * data : {"courseDetails":{"id":1049,"type":0,"strName":"课程测试虚假","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strContent":"描述正文描述junit","teacherInfo":{"id":79,"strAbstract":"简要","strHeadImageUrl":"HeadImageUrl","strCountry":null,"strProvince":null,"strCity":null,"strSignature":null,"sex":null,"birthday":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"followCnt":0,"fansCnt":0,"englishGrade":0},"originalPrice":100.88,"currentPrice":90.55,"strMiniImageUrl":"mini","strNormalImageUrl":"normal","strBannerImageUrl":"banner","isFree":0,"difficulty":5,"refrayCnt":6,"refundCnt":7,"viewCnt":8,"likeCnt":9,"dislikeCnt":10,"favorCnt":11,"markCnt":12,"commentCnt":13,"learnCnt":14,"score":15,"crtDatetime":0,"updDatetime":0,"chapterInfoList":[{"id":163,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":164,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":165,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":166,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":167,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0}],"userOperList":[{"courseId":1049,"userId":1998,"likeFlag":1,"dislikeFlag":2,"favorFlag":3,"markFlag":4,"commentFlag":5,"crtDatetime":0,"updDatetime":0}]}}
     */

    @SerializedName("data")
    private DataBean data;

    /**
     * Returns null when the reply had no data key or sent it as JSON null, so check it before
     * calling getCourseDetails().
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and CourseDetailsBean are static nested classes, so Gson or a caller can create
     * them without an outer instance. DataBean maps a single key, courseDetails.
     */
    public static class DataBean {
        /**
         * courseDetails : {"id":1049,"type":0,"strName":"课程测试虚假","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strContent":"描述正文描述junit","teacherInfo":{"id":79,"strAbstract":"简要","strHeadImageUrl":"HeadImageUrl","strCountry":null,"strProvince":null,"strCity":null,"strSignature":null,"sex":null,"birthday":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"followCnt":0,"fansCnt":0,"englishGrade":0},"originalPrice":100.88,"currentPrice":90.55,"strMiniImageUrl":"mini","strNormalImageUrl":"normal","strBannerImageUrl":"banner","isFree":0,"difficulty":5,"refrayCnt":6,"refundCnt":7,"viewCnt":8,"likeCnt":9,"dislikeCnt":10,"favorCnt":11,"markCnt":12,"commentCnt":13,"learnCnt":14,"score":15,"crtDatetime":0,"updDatetime":0,"chapterInfoList":[{"id":163,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":164,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":165,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":166,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0},{"id":167,"strName":"章节1名称junit","strDescription":"描述junit","strCaption":"描述注释","strAbstract":"描述简要","strcontent":null,"strImageUrl":"","strVideoUrl":"","difficulty":5,"isFree":0,"teacherId":79,"originalPrice":0,"currentPrice":0,"refrayCnt":0,"refundCnt":0,"viewCnt":0,"likeCnt":0,"dislikeCnt":0,"favorCnt":0,"markCnt":0,"commentCnt":0,"learnCnt":0,"score":0,"crtDatetime":0,"updDatetime":0}],"userOperList":[{"courseId":1049,"userId":1998,"likeFlag":1,"dislikeFlag":2,"favorFlag":3,"markFlag":4,"commentFlag":5,"crtDatetime":0,"updDatetime":0}]}
         */

        @SerializedName("courseDetails")
        private CourseDetailsBean courseDetails;

        /**
         * After parsing, this refers to the object Gson built. That object is distinct from the
         * shared one returned by getInstance unless a caller passed it to setInstance; it is null
         * when the key is absent.
         */
        public CourseDetailsBean getCourseDetails() {
            return courseDetails;
        }

        /**
         * Stores the given bean only on this DataBean; the shared instance changes only through
         * setInstance.
         */
        public void setCourseDetails(CourseDetailsBean courseDetails) {
            this.courseDetails = courseDetails;
        }

        /**
         * Besides its mapped fields, the class holds a process-wide shared instance. The private
         * constructor stops code outside this class from writing new CourseDetailsBean(), while
         * Gson still creates its own instances through reflection.
         */
        public static class CourseDetailsBean {

            /**
             * Created once when the class is initialised, so getInstance returns a non-null object
             * unless setInstance(null) has been called. Because the field is static, Gson neither
             * reads nor writes it.
             */
            private static CourseDetailsBean courseDetailsBeanSingleton = new CourseDetailsBean();

            /**
             * Leaves every field at its default: 0 for the ints, and null for strings, lists,
             * teacherInfo and the boxed timestamps.
             */
            private CourseDetailsBean() {
            }

            /**
             * Returns whatever object is currently stored, starting with the empty one made at
             * class load. All callers share this reference, so a field changed through it is
             * changed for every later caller.
             */
            public static CourseDetailsBean getInstance() {
                return courseDetailsBeanSingleton;
            }

            /**
             * Replaces the shared reference for all later getInstance calls. The object passed in
             * is stored as is, so later changes to it are visible through getInstance.
             */
            public static void setInstance(CourseDetailsBean courseDetailsBeanSingleton) {
                CourseDetailsBean.courseDetailsBeanSingleton = courseDetailsBeanSingleton;
            }

            /**
             * strCustomer has no SerializedName annotation, so Gson maps it by its field name, the
             * key strCustomer. Renaming this field therefore changes the key it reads, unlike the
             * annotated fields.
             */
            private String strCustomer;

            public String getStrCustomer() {
                return strCustomer;
            }

            public void setStrCustomer(String strCustomer) {
                this.strCustomer = strCustomer;
            }

            /**
             * strTarget is declared further down with the strTarget key. Its accessors sit here
             * next to strCustomer's, and field order has no effect on Gson.
             */
            public String getStrTarget() {
                return strTarget;
            }

            public void setStrTarget(String strTarget) {
                this.strTarget = strTarget;
            }

            /**
             * id : 1049
             * type : 0
             * strName : 课程测试虚假
             * strDescription : 描述junit
             * strCaption : 描述注释
             * strAbstract : 描述简要
             * strContent : 描述正文描述junit
             * originalPrice : 100.88
             * currentPrice : 90.55
             * strMiniImageUrl : mini
             * strNormalImageUrl : normal
             * strBannerImageUrl : banner
             * isFree : 0
             * difficulty : 5
             * refrayCnt : 6
             * refundCnt : 7
             * viewCnt : 8
             * likeCnt : 9
             * dislikeCnt : 10
             * favorCnt : 11
             * markCnt : 12
             * commentCnt : 13
             * learnCnt : 14
             * score : 15
             * crtDatetime : 0
             * updDatetime : 0
             * userOperList : [{"courseId":1049,"userId":1998,"likeFlag":1,"dislikeFlag":2,"favorFlag":3,"markFlag":4,"commentFlag":5,"crtDatetime":0,"updDatetime":0}]
             */

            @SerializedName("id")
            private int id;
            /**
             * Raw integer code, 0 in the sample; nothing in this class translates it.
             */
            @SerializedName("type")
            private int type;
            /**
             * The text fields from strName to strTarget each map to the key of the same name. An
             * absent key gives null, and an empty JSON string stays empty.
             */
            @SerializedName("strName")
            private String strName;
            @SerializedName("strDescription")
            private String strDescription;
            @SerializedName("strCaption")
            private String strCaption;
            @SerializedName("strAbstract")
            private String strAbstract;
            @SerializedName("strContent")
            private String strContent;
            @SerializedName("strTarget")
            private String strTarget;
            /**
             * Parsed into the inner TeacherInfoBean; null if the key is absent or sent as JSON
             * null.
             */
            @SerializedName("teacherInfo")
            private TeacherInfoBean teacherInfo;
            /**
             * The field and both of its accessors use int, so a change of type has to be made to
             * all three together.
             */
            @SerializedName("originalPrice")
            private int originalPrice;
            @SerializedName("currentPrice")
            private int currentPrice;
            /**
             * The three image URL fields keep the strings exactly as given, such as mini and
             * normal in the sample; nothing here checks their form.
             */
            @SerializedName("strMiniImageUrl")
            private String strMiniImageUrl;
            @SerializedName("strNormalImageUrl")
            private String strNormalImageUrl;
            @SerializedName("strBannerImageUrl")
            private String strBannerImageUrl;
            /**
             * Kept as an integer flag, 0 in the sample, not a boolean; callers compare the number
             * themselves.
             */
            @SerializedName("isFree")
            private int isFree;
            /**
             * Integer level, 5 in the sample for the course and for every chapter; nothing here
             * limits its range.
             */
            @SerializedName("difficulty")
            private int difficulty;
            /**
             * The counters from refrayCnt through score are plain ints that Gson copies straight
             * from the JSON. Nothing here checks them or derives one from another, so the sample
             * values 6 through 15 come back unchanged from their getters.
             */
            @SerializedName("refrayCnt")
            private int refrayCnt;
            @SerializedName("refundCnt")
            private int refundCnt;
            @SerializedName("viewCnt")
            private int viewCnt;
            @SerializedName("likeCnt")
            private int likeCnt;
            @SerializedName("dislikeCnt")
            private int dislikeCnt;
            @SerializedName("favorCnt")
            private int favorCnt;
            @SerializedName("markCnt")
            private int markCnt;
            @SerializedName("commentCnt")
            private int commentCnt;
            @SerializedName("learnCnt")
            private int learnCnt;
            @SerializedName("score")
            private int score;
            /**
             * crtDatetime and updDatetime are boxed Long, so they stay null when the key is
             * missing and getCrtDatetime can return null. Unboxing that null into a long throws
             * NullPointerException. ChapterInfoListBean reads the same keys as int.
             */
            @SerializedName("crtDatetime")
            private Long crtDatetime;
            @SerializedName("updDatetime")
            private Long updDatetime;
            /**
             * Each JSON array element becomes one ChapterInfoListBean, in array order; the sample
             * holds five, with ids 163 to 167. The field is null when the key is absent and an
             * empty list when the array is [].
             */
            @SerializedName("chapterInfoList")
            private List<ChapterInfoListBean> chapterInfoList;
            /**
             * Elements are parsed into UserOper objects in array order. getUserOperList returns
             * null if the key is missing, so check before iterating.
             */
            @SerializedName("userOperList")
            private List<UserOper> userOperList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStrName() {
                return strName;
            }

            public void setStrName(String strName) {
                this.strName = strName;
            }

            public String getStrDescription() {
                return strDescription;
            }

            public void setStrDescription(String strDescription) {
                this.strDescription = strDescription;
            }

            public String getStrCaption() {
                return strCaption;
            }

            public void setStrCaption(String strCaption) {
                this.strCaption = strCaption;
            }

            public String getStrAbstract() {
                return strAbstract;
            }

            public void setStrAbstract(String strAbstract) {
                this.strAbstract = strAbstract;
            }

            public String getStrContent() {
                return strContent;
            }

            public void setStrContent(String strContent) {
                this.strContent = strContent;
            }

            /**
             * May return null, so a chained call such as getTeacherInfo().getStrName() needs a
             * null check first.
             */
            public TeacherInfoBean getTeacherInfo() {
                return teacherInfo;
            }

            public void setTeacherInfo(TeacherInfoBean teacherInfo) {
                this.teacherInfo = teacherInfo;
            }

            /**
             * Returns the whole number stored in the field; no rounding or currency handling
             * happens here.
             */
            public int getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(int originalPrice) {
                this.originalPrice = originalPrice;
            }

            public int getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(int currentPrice) {
                this.currentPrice = currentPrice;
            }

            public String getStrMiniImageUrl() {
                return strMiniImageUrl;
            }

            public void setStrMiniImageUrl(String strMiniImageUrl) {
                this.strMiniImageUrl = strMiniImageUrl;
            }

            public String getStrNormalImageUrl() {
                return strNormalImageUrl;
            }

            public void setStrNormalImageUrl(String strNormalImageUrl) {
                this.strNormalImageUrl = strNormalImageUrl;
            }

            public String getStrBannerImageUrl() {
                return strBannerImageUrl;
            }

            public void setStrBannerImageUrl(String strBannerImageUrl) {
                this.strBannerImageUrl = strBannerImageUrl;
            }

            /**
             * Returns the raw int. A test such as getIsFree() == 1 depends on the values the
             * server sends, which this class does not restrict.
             */
            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            /**
             * Passes through the parsed int, 5 in the sample, with no bounds check.
             */
            public int getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(int difficulty) {
                this.difficulty = difficulty;
            }

            public int getRefrayCnt() {
                return refrayCnt;
            }

            public void setRefrayCnt(int refrayCnt) {
                this.refrayCnt = refrayCnt;
            }

            public int getRefundCnt() {
                return refundCnt;
            }

            public void setRefundCnt(int refundCnt) {
                this.refundCnt = refundCnt;
            }

            public int getViewCnt() {
                return viewCnt;
            }

            public void setViewCnt(int viewCnt) {
                this.viewCnt = viewCnt;
            }

            public int getLikeCnt() {
                return likeCnt;
            }

            public void setLikeCnt(int likeCnt) {
                this.likeCnt = likeCnt;
            }

            public int getDislikeCnt() {
                return dislikeCnt;
            }

            public void setDislikeCnt(int dislikeCnt) {
                this.dislikeCnt = dislikeCnt;
            }

            public int getFavorCnt() {
                return favorCnt;
            }

            public void setFavorCnt(int favorCnt) {
                this.favorCnt = favorCnt;
            }

            public int getMarkCnt() {
                return markCnt;
            }

            public void setMarkCnt(int markCnt) {
                this.markCnt = markCnt;
            }

            public int getCommentCnt() {
                return commentCnt;
            }

            public void setCommentCnt(int commentCnt) {
                this.commentCnt = commentCnt;
            }

            public int getLearnCnt() {
                return learnCnt;
            }

            public void setLearnCnt(int learnCnt) {
                this.learnCnt = learnCnt;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public Long getCrtDatetime() {
                return crtDatetime;
            }

            public void setCrtDatetime(Long crtDatetime) {
                this.crtDatetime = crtDatetime;
            }

            public Long getUpdDatetime() {
                return updDatetime;
            }

            public void setUpdDatetime(Long updDatetime) {
                this.updDatetime = updDatetime;
            }

            /**
             * Returns the stored list itself, so changes the caller makes to it alter this bean's
             * list.
             */
            public List<UserOper> getUserOperList() {
                return userOperList;
            }

            public void setUserOperList(List<UserOper> userOperList) {
                this.userOperList = userOperList;
            }

            /**
             * Returns the stored list itself. Sorting or trimming it changes the list for everyone
             * holding this bean, including getInstance users if this object was stored there.
             */
            public List<ChapterInfoListBean> getChapterInfoList() {
                return chapterInfoList;
            }

            public void setChapterInfoList(List<ChapterInfoListBean> chapterInfoList) {
                this.chapterInfoList = chapterInfoList;
            }

            /**
             * Static nested, so Gson builds each chapter without a CourseDetailsBean instance. Its
             * fields mirror many of the course's, with teacherId as a plain id instead of a nested
             * teacher object, plus an extra duration key.
             */
            public static class ChapterInfoListBean {

                @SerializedName("id")
                private int id;
                @SerializedName("strName")
                private String strName;
                @SerializedName("strDescription")
                private String strDescription;
                @SerializedName("strCaption")
                private String strCaption;
                @SerializedName("strAbstract")
                private String strAbstract;
                /**
                 * The key is lowercase strcontent, unlike the course's strContent, and Gson
                 * matches keys case-sensitively. As an Object field it takes whatever the JSON
                 * holds: a String, a Double for a number, a map or list for nested JSON, or null
                 * as in the sample.
                 */
                @SerializedName("strcontent")
                private Object strcontent;
                /**
                 * The sample's empty strings stay empty, not null; only an absent key or JSON null
                 * gives null.
                 */
                @SerializedName("strImageUrl")
                private String strImageUrl;
                @SerializedName("strVideoUrl")
                private String strVideoUrl;
                @SerializedName("difficulty")
                private int difficulty;
                @SerializedName("isFree")
                private int isFree;
                @SerializedName("teacherId")
                private int teacherId;
                /**
                 * Chapter prices are int like the course's; the sample sends 0 for every chapter.
                 */
                @SerializedName("originalPrice")
                private int originalPrice;
                @SerializedName("currentPrice")
                private int currentPrice;
                /**
                 * The chapter counters mirror the course counters key for key and are all 0 in the
                 * sample.
                 */
                @SerializedName("refrayCnt")
                private int refrayCnt;
                @SerializedName("refundCnt")
                private int refundCnt;
                @SerializedName("viewCnt")
                private int viewCnt;
                @SerializedName("likeCnt")
                private int likeCnt;
                @SerializedName("dislikeCnt")
                private int dislikeCnt;
                @SerializedName("favorCnt")
                private int favorCnt;
                @SerializedName("markCnt")
                private int markCnt;
                @SerializedName("commentCnt")
                private int commentCnt;
                @SerializedName("learnCnt")
                private int learnCnt;
                @SerializedName("score")
                private int score;
                /**
                 * Read as int here, while the course bean reads the same keys as Long. A number
                 * outside the int range makes Gson fail the whole parse.
                 */
                @SerializedName("crtDatetime")
                private int crtDatetime;
                @SerializedName("updDatetime")
                private int updDatetime;
                /**
                 * duration is read from its own key and has no entry in the sample, so it stays 0
                 * when the reply omits it.
                 */
                @SerializedName("duration")
                private int duration;

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getStrName() {
                    return strName;
                }

                public void setStrName(String strName) {
                    this.strName = strName;
                }

                public String getStrDescription() {
                    return strDescription;
                }

                public void setStrDescription(String strDescription) {
                    this.strDescription = strDescription;
                }

                public String getStrAbstract() {
                    return strAbstract;
                }

                public void setStrAbstract(String strAbstract) {
                    this.strAbstract = strAbstract;
                }

                /**
                 * Test instanceof String before using this value as text; with the sample reply it
                 * returns null.
                 */
                public Object getStrcontent() {
                    return strcontent;
                }

                public void setStrcontent(Object strcontent) {
                    this.strcontent = strcontent;
                }

                public String getStrCaption() {
                    return strCaption;
                }

                public void setStrCaption(String strCaption) {
                    this.strCaption = strCaption;
                }

                public String getStrImageUrl() {
                    return strImageUrl;
                }

                public void setStrImageUrl(String strImageUrl) {
                    this.strImageUrl = strImageUrl;
                }

                /**
                 * Returns the string as parsed; the sample's empty string comes back as "" rather
                 * than null.
                 */
                public String getStrVideoUrl() {
                    return strVideoUrl;
                }

                public void setStrVideoUrl(String strVideoUrl) {
                    this.strVideoUrl = strVideoUrl;
                }

                public int getDifficulty() {
                    return difficulty;
                }

                public void setDifficulty(int difficulty) {
                    this.difficulty = difficulty;
                }

                public int getIsFree() {
                    return isFree;
                }

                public void setIsFree(int isFree) {
                    this.isFree = isFree;
                }

                /**
                 * Only an id; the course's teacher details are in CourseDetailsBean.teacherInfo,
                 * and nothing here links the two.
                 */
                public int getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(int teacherId) {
                    this.teacherId = teacherId;
                }

                public int getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(int originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public int getCurrentPrice() {
                    return currentPrice;
                }

                public void setCurrentPrice(int currentPrice) {
                    this.currentPrice = currentPrice;
                }

                public int getRefrayCnt() {
                    return refrayCnt;
                }

                public void setRefrayCnt(int refrayCnt) {
                    this.refrayCnt = refrayCnt;
                }

                public int getRefundCnt() {
                    return refundCnt;
                }

                public void setRefundCnt(int refundCnt) {
                    this.refundCnt = refundCnt;
                }

                public int getViewCnt() {
                    return viewCnt;
                }

                public void setViewCnt(int viewCnt) {
                    this.viewCnt = viewCnt;
                }

                public int getLikeCnt() {
                    return likeCnt;
                }

                public void setLikeCnt(int likeCnt) {
                    this.likeCnt = likeCnt;
                }

                public int getDislikeCnt() {
                    return dislikeCnt;
                }

                public void setDislikeCnt(int dislikeCnt) {
                    this.dislikeCnt = dislikeCnt;
                }

                public int getFavorCnt() {
                    return favorCnt;
                }

                public void setFavorCnt(int favorCnt) {
                    this.favorCnt = favorCnt;
                }

                public int getMarkCnt() {
                    return markCnt;
                }

                public void setMarkCnt(int markCnt) {
                    this.markCnt = markCnt;
                }

                public int getCommentCnt() {
                    return commentCnt;
                }

                public void setCommentCnt(int commentCnt) {
                    this.commentCnt = commentCnt;
                }

                public int getLearnCnt() {
                    return learnCnt;
                }

                public void setLearnCnt(int learnCnt) {
                    this.learnCnt = learnCnt;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public int getCrtDatetime() {
                    return crtDatetime;
                }

                public void setCrtDatetime(int crtDatetime) {
                    this.crtDatetime = crtDatetime;
                }

                public int getUpdDatetime() {
                    return updDatetime;
                }

                public void setUpdDatetime(int updDatetime) {
                    this.updDatetime = updDatetime;
                }
            }

            /**
             * A non-static inner class of CourseDetailsBean, so code that creates one directly
             * needs an enclosing course, as in course.new TeacherInfoBean(). strName and
             * strNickname are mapped here although the sample above lists neither, and missing
             * keys leave them null.
             */
            public class TeacherInfoBean {
                /**
                 * id : 79
                 * strAbstract : 简要
                 * strHeadImageUrl : HeadImageUrl
                 * strCountry : null
                 * strProvince : null
                 * strCity : null
                 * strSignature : null
                 * sex : null
                 * birthday : 0
                 * viewCnt : 0
                 * likeCnt : 0
                 * dislikeCnt : 0
                 * followCnt : 0
                 * fansCnt : 0
                 * englishGrade : 0
                 */

                @SerializedName("id")
                private int id;
                @SerializedName("strName")
                private String strName;
                @SerializedName("strAbstract")
                private String strAbstract;
                @SerializedName("strNickname")
                private String strNickname;
                @SerializedName("strHeadImageUrl")
                private String strHeadImageUrl;
                /**
                 * strCountry, strProvince, strCity, strSignature and sex are typed Object. Gson
                 * stores a String for text, a Double for a number (sex:0 becomes 0.0), or null, so
                 * check the runtime type before casting.
                 */
                @SerializedName("strCountry")
                private Object strCountry;
                @SerializedName("strProvince")
                private Object strProvince;
                @SerializedName("strCity")
                private Object strCity;
                @SerializedName("strSignature")
                private Object strSignature;
                @SerializedName("sex")
                private Object sex;
                /**
                 * A primitive long, so an absent key reads as 0, the same value the sample sends.
                 */
                @SerializedName("birthday")
                private long birthday;
                /**
                 * Teacher counters are plain ints read from inside teacherInfo. They have no link
                 * to the course's own viewCnt or likeCnt, even though the key names match.
                 */
                @SerializedName("viewCnt")
                private int viewCnt;
                @SerializedName("likeCnt")
                private int likeCnt;
                @SerializedName("dislikeCnt")
                private int dislikeCnt;
                @SerializedName("followCnt")
                private int followCnt;
                @SerializedName("fansCnt")
                private int fansCnt;
                /**
                 * An int, 0 in the sample; no range is enforced.
                 */
                @SerializedName("englishGrade")
                private int englishGrade;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getStrName() {
                    return strName;
                }

                public void setStrName(String strName) {
                    this.strName = strName;
                }

                public String getStrAbstract() {
                    return strAbstract;
                }

                public void setStrAbstract(String strAbstract) {
                    this.strAbstract = strAbstract;
                }

                public String getStrNickname() {
                    return strNickname;
                }

                public void setStrNickname(String strNickname) {
                    this.strNickname = strNickname;
                }

                public String getStrHeadImageUrl() {
                    return strHeadImageUrl;
                }

                public void setStrHeadImageUrl(String strHeadImageUrl) {
                    this.strHeadImageUrl = strHeadImageUrl;
                }

                /**
                 * Returns the stored Object unchanged. Casting it to String throws
                 * ClassCastException when the JSON sent a number or an object.
                 */
                public Object getStrCountry() {
                    return strCountry;
                }

                public void setStrCountry(Object strCountry) {
                    this.strCountry = strCountry;
                }

                public Object getStrProvince() {
                    return strProvince;
                }

                public void setStrProvince(Object strProvince) {
                    this.strProvince = strProvince;
                }

                public Object getStrCity() {
                    return strCity;
                }

                public void setStrCity(Object strCity) {
                    this.strCity = strCity;
                }

                public Object getStrSignature() {
                    return strSignature;
                }

                public void setStrSignature(Object strSignature) {
                    this.strSignature = strSignature;
                }

                /**
                 * With the sample reply this returns null; with sex:0 it returns a Double, not an
                 * Integer.
                 */
                public Object getSex() {
                    return sex;
                }

                public void setSex(Object sex) {
                    this.sex = sex;
                }

                /**
                 * Returns 0 both when the JSON sends 0 and when the key is missing, so the two
                 * cases cannot be told apart here.
                 */
                public long getBirthday() {
                    return birthday;
                }

                public void setBirthday(long birthday) {
                    this.birthday = birthday;
                }

                public int getViewCnt() {
                    return viewCnt;
                }

                public void setViewCnt(int viewCnt) {
                    this.viewCnt = viewCnt;
                }

                public int getLikeCnt() {
                    return likeCnt;
                }

                public void setLikeCnt(int likeCnt) {
                    this.likeCnt = likeCnt;
                }

                public int getDislikeCnt() {
                    return dislikeCnt;
                }

                public void setDislikeCnt(int dislikeCnt) {
                    this.dislikeCnt = dislikeCnt;
                }

                public int getFollowCnt() {
                    return followCnt;
                }

                public void setFollowCnt(int followCnt) {
                    this.followCnt = followCnt;
                }

                public int getFansCnt() {
                    return fansCnt;
                }

                public void setFansCnt(int fansCnt) {
                    this.fansCnt = fansCnt;
                }

                public int getEnglishGrade() {
                    return englishGrade;
                }

                public void setEnglishGrade(int englishGrade) {
                    this.englishGrade = englishGrade;
                }
            }
        }
    }
}
