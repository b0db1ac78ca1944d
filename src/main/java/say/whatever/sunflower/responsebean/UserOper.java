package say.whatever.sunflower.responsebean;

import java.util.List;

/**
 * Reply of getUserOperV1.php: the user's operations (collect, like, buy...) of one type, each
 * naming the content it applies to. isReverse 0 means the operation is in effect, 1 that it was
 * undone. GetUserOpereResponseBean is the same reply on the course service.
 */
public class UserOper extends BaseResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<UserOperList> userOperList;

        public List<UserOperList> getUserOperList() {
            return userOperList;
        }

        public static class UserOperList {

            private int contentId;
            private int isReverse;

            public int getContentId() {
                return contentId;
            }

            public int getIsReverse() {
                return isReverse;
            }
        }
    }
}
