/*
 * Shared constants held as static final fields with no behaviour: a block of distinct int codes
 * from 100 to 104, a separate int request code, and string keys whose values are plain literals.
 */
package say.whatever.sunflower.constant;

public class Constant {
    /**
     * The five codes 100 to 104 are consecutive and distinct, so a receiver can tell any of them
     * apart with a switch or an equality check.
     */
    public static final int RECORD_SUCCESS = 100;
    public static final int RECORD_FAIL = 101;
    public static final int RECORD_TOO_SHORT = 102;
    public static final int PLAY_COMPLETION = 103;
    public static final int PLAY_ERROR = 104;
    public static final String PLAY_POSITION = "position";
    /**
     * Value 1 lies outside the 100 to 104 block, so it cannot be mistaken for one of those codes.
     */
    public static final int PERMISSIONS_REQUEST_FOR_AUDIO = 1;

    public static final String SPOKEN_COURSE_ID = "spokenCourseId";
    public static final String HEAD_IMAGE_URL = "headImageUrl";
    //环信参数
    public static final String USER_NAME = "username";
    public static final String USER_ID = "userid";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String HX_CURRENT_USER_ID = "hx_current_user_id";
    public static final String HX_USER_NAME = "hx_user_name";
    public static final String HX_USER_HEAD_IMG = "hx_user_head_img";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String TALK_TO_ID = "talk_to_id";
    public static final String TALK_TO_NAME = "talk_to_name";
    public static final String TALK_TO_AVATAR = "talk_to_avatar";
}
