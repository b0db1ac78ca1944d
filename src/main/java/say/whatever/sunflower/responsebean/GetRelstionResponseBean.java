package say.whatever.sunflower.responsebean;

/**
 * Relation between the signed-in user and another user (GetDubbingService.getUserRelation).
 * relationType 1 = following, 3 = following each other, anything else = not following.
 */
public class GetRelstionResponseBean extends BaseResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int relationType;

        public int getRelationType() {
            return relationType;
        }
    }
}
