/*
 * Models the parsed reply of a course comment list call as Gson-annotated beans. The top-level
 * data object holds commentInfoList, and each entry carries one comment's ids, text, nickname and
 * head-image URL, plus a set of origin-prefixed fields read from their own keys. Every member is a
 * plain field with a getter and setter, so values change only through Gson or the setters. A key
 * missing from the JSON leaves its field at 0 or null.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCourseCommentListResponseBean extends BaseResponseBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and CommentInfoListBean are non-static inner classes. Code that builds them by hand
     * therefore needs an enclosing instance, as in outer.new DataBean().
     */
    public class DataBean {
        /**
         * commentId : 1194
         * datetime : 0
         * originCommentId : 0
         * originUserId : 0
         * strComment : 说的都是人话
         * type : 22
         * userId : 81
         */

        @SerializedName("commentInfoList")
        private List<CommentInfoListBean> commentInfoList;

        public List<CommentInfoListBean> getCommentInfoList() {
            return commentInfoList;
        }

        public void setCommentInfoList(List<CommentInfoListBean> commentInfoList) {
            this.commentInfoList = commentInfoList;
        }

        /**
         * Each field maps to the JSON key named in its annotation, matched case-sensitively. The
         * origin-prefixed fields are separate keys, so an entry whose JSON lacks them keeps
         * originCommentId and originUserId at 0 and the three origin strings null.
         */
        public class CommentInfoListBean {
            @SerializedName("commentId")
            private int commentId;
            /**
             * Read as a long rather than an int, so a number above 2147483647 still parses; an int
             * field would make Gson reject such a value.
             */
            @SerializedName("datetime")
            private long datetime;
            @SerializedName("originCommentId")
            private int originCommentId;
            @SerializedName("originUserId")
            private int originUserId;
            /**
             * strComment is null when the key is absent and an empty string when the JSON sends
             * "", so code that displays it meets both cases.
             */
            @SerializedName("strComment")
            private String strComment;
            @SerializedName("strHeadImageUrl")
            private String strHeadImageUrl;
            @SerializedName("strNickname")
            private String strNickname;
            /**
             * Kept as the raw integer from the JSON, for example 22 in the sample above; nothing
             * here maps it to a name.
             */
            @SerializedName("type")
            private int type;
            @SerializedName("userId")
            private int userId;
            @SerializedName("strOriginNickname")
            private String strOriginNickname;
            @SerializedName("strOriginHeadImageUrl")
            private String strOriginHeadImageUrl;
            @SerializedName("strOriginComment")
            private String strOriginComment;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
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

            public long getDatetime() {
                return datetime;
            }

            public void setDatetime(long datetime) {
                this.datetime = datetime;
            }

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public String getStrComment() {
                return strComment;
            }

            public void setStrComment(String strComment) {
                this.strComment = strComment;
            }

            public int getOriginUserId() {
                return originUserId;
            }

            public void setOriginUserId(int originUserId) {
                this.originUserId = originUserId;
            }

            public String getStrOriginNickname() {
                return strOriginNickname;
            }

            public void setStrOriginNickname(String strOriginNickname) {
                this.strOriginNickname = strOriginNickname;
            }

            public String getStrOriginHeadImageUrl() {
                return strOriginHeadImageUrl;
            }

            public void setStrOriginHeadImageUrl(String strOriginHeadImageUrl) {
                this.strOriginHeadImageUrl = strOriginHeadImageUrl;
            }

            public int getOriginCommentId() {
                return originCommentId;
            }

            public void setOriginCommentId(int originCommentId) {
                this.originCommentId = originCommentId;
            }

            public String getStrOriginComment() {
                return strOriginComment;
            }

            public void setStrOriginComment(String strOriginComment) {
                this.strOriginComment = strOriginComment;
            }
        }
    }
}
