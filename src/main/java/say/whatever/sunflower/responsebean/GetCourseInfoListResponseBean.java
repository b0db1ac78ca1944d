/*
 * Holds one page of course listings as a tree of plain objects. The bean wraps a Data page, and
 * Data's courseInfoList holds CourseInfoList entries. Each entry carries a TeacherInfo plus lists
 * of ItemInfoList and UserOperList records. Every class has only fields with paired getters and
 * setters, so filling the tree and reading it back are separate steps with no checks between them.
 * No field carries @SerializedName, so a reflection-based reader such as Gson matches JSON keys
 * against the Java field names, not the accessor names.
 */
package say.whatever.sunflower.responsebean;

import java.util.List;

/**
 * Adds only the data payload to what BaseResponseBean defines; data stays null until setData runs
 * or a reader fills it.
 */
public class GetCourseInfoListResponseBean extends BaseResponseBean {

  private Data data;

  public void setData(Data data) {
    this.data = data;
  }

  public Data getData() {
    return data;
  }


  /**
   * Data is a non-static inner class, as is every class nested below it, so code that builds one
   * by hand needs an enclosing instance, written bean.new Data().
   */
  public class Data {

    /**
     * pageNo and pageSize are stored as received, and nothing here ties them to
     * courseInfoList.size(), so the list length is the real count of entries on the page.
     */
    private int pageNo;

    private int pageSize;

    /**
     * When unset this is null, not an empty list, so code iterating it needs a null check.
     */
    private List<CourseInfoList> courseInfoList;

    public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
    }

    public int getPageSize() {
      return pageSize;
    }

    public void setPageNo(int pageNo) {
      this.pageNo = pageNo;
    }

    public int getPageNo() {
      return pageNo;
    }

    public void setCourseInfoList(List<CourseInfoList> courseInfoList) {
      this.courseInfoList = courseInfoList;
    }

    public List<CourseInfoList> getCourseInfoList() {
      return courseInfoList;
    }

    /**
     * One course entry. Its int prices and counters default to 0 when unset, so a real 0 cannot be
     * told apart from a missing value; its strings, teacherInfo and both lists default to null.
     */
    public class CourseInfoList {

      private int id;

      private int chapterCnt;

      /**
       * Reached through getName and setName, but a field-name reader matches the key strName,
       * because the field name decides the key, not the accessor.
       */
      private String strName;

      /**
       * Both prices are plain ints stored independently; nothing here fixes a unit or requires
       * currentPrice to be no higher than originalPrice.
       */
      private int originalPrice;

      private int currentPrice;

      private String miniImageUrl;

      /**
       * Exposed as getImageUrl and setImageUrl even though the field is strNormalImageUrl;
       * renaming the field would change the matching key but not the accessors.
       */
      private String strNormalImageUrl;

      /**
       * A field cannot be named abstract because that is a Java keyword; the key a field-name
       * reader matches here is _abstract.
       */
      private String _abstract;

      /**
       * Held as an int rather than a boolean, so callers compare it numerically; this class gives
       * no meaning to particular values.
       */
      private int isFree;

      private TeacherInfo teacherInfo;

      private int viewCnt;

      private int likeCnt;

      private int dislikeCnt;

      private int favorCnt;

      private int markCnt;

      private int commentCnt;

      private int learnCnt;

      private int score;

      private int difficulty;

      /**
       * Both lists are null when unset, and their setters keep the caller's list reference rather
       * than a copy, so later edits to that list show through the getters.
       */
      private List<ItemInfoList> itemInfoList;

      private List<UserOperList> userOperList;

      public void setId(int id) {
        this.id = id;
      }

      public int getId() {
        return id;
      }

      public int getChapterCnt() {
        return chapterCnt;
      }

      public void setChapterCnt(int chapterCnt) {
          this.chapterCnt = chapterCnt;
      }

      public void setName(String strName) {
        this.strName = strName;
      }

      public String getName() {
        return strName;
      }

      public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
      }

      public int getOriginalPrice() {
        return originalPrice;
      }

      public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
      }

      public int getCurrentPrice() {
        return currentPrice;
      }

      public void setMiniImageUrl(String miniImageUrl) {
        this.miniImageUrl = miniImageUrl;
      }

      public String getMiniImageUrl() {
        return miniImageUrl;
      }

      public void setImageUrl(String strNormalImageUrl) {
        this.strNormalImageUrl = strNormalImageUrl;
      }

      public String getImageUrl() {
        return strNormalImageUrl;
      }

      public void setAbstract(String _abstract) {
        this._abstract = _abstract;
      }

      public String getAbstract() {
        return _abstract;
      }

      public void setIsFree(int isFree) {
        this.isFree = isFree;
      }

      public int getIsFree() {
        return isFree;
      }

      public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
      }

      public int getViewCnt() {
        return viewCnt;
      }

      public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
      }

      public int getLikeCnt() {
        return likeCnt;
      }

      public void setDislikeCnt(int dislikeCnt) {
        this.dislikeCnt = dislikeCnt;
      }

      public int getDislikeCnt() {
        return dislikeCnt;
      }

      public void setFavorCnt(int favorCnt) {
        this.favorCnt = favorCnt;
      }

      public int getFavorCnt() {
        return favorCnt;
      }

      public void setMarkCnt(int markCnt) {
        this.markCnt = markCnt;
      }

      public int getMarkCnt() {
        return markCnt;
      }

      public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
      }

      public int getCommentCnt() {
        return commentCnt;
      }

      public void setLearnCnt(int learnCnt) {
        this.learnCnt = learnCnt;
      }

      public int getLearnCnt() {
        return learnCnt;
      }

      public void setScore(int score) {
        this.score = score;
      }

      public int getScore() {
        return score;
      }

      public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
      }

      public int getDifficulty() {
        return difficulty;
      }

      public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
      }

      public TeacherInfo getTeacherInfo() {
        return teacherInfo;
      }

      public void setItemInfoList(List<ItemInfoList> itemInfoList) {
        this.itemInfoList = itemInfoList;
      }

      public List<ItemInfoList> getItemInfoList() {
        return itemInfoList;
      }

      public void setUserOperList(List<UserOperList> userOperList) {
        this.userOperList = userOperList;
      }

      public List<UserOperList> getUserOperList() {
        return userOperList;
      }

      /**
       * Records one user operation on a content item. GetResourceDetailResponseBean.UserOper has
       * the same five fields, but the two are separate types and cannot be assigned to each other.
       */
      public class UserOperList {

        private int contentId;

        private int contentType;

        private int operType;

        private int isReverse;

        /**
         * Stored as an int, while GetResourceDetailResponseBean stores its create and update times
         * as Long, so copying between them needs an explicit conversion.
         */
        private int operDatetime;

        public void setContentId(int contentId) {
          this.contentId = contentId;
        }

        public int getContentId() {
          return contentId;
        }

        public void setContentType(int contentType) {
          this.contentType = contentType;
        }

        public int getContentType() {
          return contentType;
        }

        public void setOperType(int operType) {
          this.operType = operType;
        }

        public int getOperType() {
          return operType;
        }

        public void setIsReverse(int isReverse) {
          this.isReverse = isReverse;
        }

        public int getIsReverse() {
          return isReverse;
        }

        public void setOperDatetime(int operDatetime) {
          this.operDatetime = operDatetime;
        }

        public int getOperDatetime() {
          return operDatetime;
        }

      }

      /**
       * Teacher details for a course. getName and setName map onto strName, while the other two
       * accessors keep the str prefix of their fields.
       */
      public class TeacherInfo {

        private String strName;

        private String strAbstract;

        private String strHeadImgUrl;

        public void setName(String strName) {
          this.strName = strName;
        }

        public String getName() {
          return strName;
        }

        public void setStrAbstract(String strAbstract) {
          this.strAbstract = strAbstract;
        }

        public String getStrAbstract() {
          return strAbstract;
        }

        public void setStrHeadImgUrl(String strHeadImgUrl) {
          this.strHeadImgUrl = strHeadImgUrl;
        }

        public String getStrHeadImgUrl() {
          return strHeadImgUrl;
        }

      }

      /**
       * One item within a course. Nothing here sorts itemInfoList by seqNo, so the list keeps the
       * order in which it was filled.
       */
      public class ItemInfoList {

        private int seqNo;

        private String name;

        private String imageUrl;

        private String videoUrl;

        private int viewCnt;

        private int difficulty;

        private int isFree;

        public void setSeqNo(int seqNo) {
          this.seqNo = seqNo;
        }

        public int getSeqNo() {
          return seqNo;
        }

        public void setName(String name) {
          this.name = name;
        }

        public String getName() {
          return name;
        }

        public void setImageUrl(String imageUrl) {
          this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
          return imageUrl;
        }

        public void setVideoUrl(String videoUrl) {
          this.videoUrl = videoUrl;
        }

        public String getVideoUrl() {
          return videoUrl;
        }

        public void setViewCnt(int viewCnt) {
          this.viewCnt = viewCnt;
        }

        public int getViewCnt() {
          return viewCnt;
        }

        public void setDifficulty(int difficulty) {
          this.difficulty = difficulty;
        }

        public int getDifficulty() {
          return difficulty;
        }

        public void setIsFree(int isFree) {
          this.isFree = isFree;
        }

        public int getIsFree() {
          return isFree;
        }

      }

    }

  }

}
