package say.whatever.sunflower.huanxin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.Map;

import say.whatever.sunflower.bean.RobotUser;

/**
 * The IM contact cache of the current chat user in DbOpenHelper's tables: contacts ("uers") and
 * robots, each with nickname and avatar.
 */
public class UserDao {

    private final DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /** The saved contacts by user name. */
    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new Hashtable<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT username, nick, avatar FROM uers", null);
        try {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(0));
                user.setNick(cursor.getString(1));
                user.setAvatar(cursor.getString(2));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /** The saved robots by user name. */
    public Map<String, RobotUser> getRobotUser() {
        Map<String, RobotUser> robots = new Hashtable<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT username, nick, avatar FROM robots", null);
        try {
            while (cursor.moveToNext()) {
                RobotUser robot = new RobotUser(cursor.getString(0));
                robot.setNick(cursor.getString(1));
                robot.setAvatar(cursor.getString(2));
                robots.put(robot.getUsername(), robot);
            }
        } finally {
            cursor.close();
        }
        return robots;
    }

    /** Saves or replaces a contact. */
    public void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        dbHelper.getWritableDatabase().replace("uers", null, values);
    }
}
