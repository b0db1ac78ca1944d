package say.whatever.sunflower.huanxin;

import android.content.Context;

/**
 * The IM invitation messages (DbOpenHelper's new_friends_msgs table) of the current chat user.
 */
public class InviteMessgeDao {

    private final DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }
}
