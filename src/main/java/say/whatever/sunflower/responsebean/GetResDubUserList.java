package say.whatever.sunflower.responsebean;

import java.util.List;

/**
 * Ids of the users who dubbed a resource (getResDubUserList / getResDubUserList2).
 */
public class GetResDubUserList extends BaseResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Integer> userIdList;

        public List<Integer> getUserIdList() {
            return userIdList;
        }
    }
}
