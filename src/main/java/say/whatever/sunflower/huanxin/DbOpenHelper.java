/*
 * Opens a per-user SQLite database through one shared helper and defines its schema: a new file
 * gets all four tables at version 6, while an older file gets the missing tables and columns added
 * step by step.
 */
package say.whatever.sunflower.huanxin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DB操作类
 *
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	private static final int VERSION = 6;

	private static DbOpenHelper mInstance = null;

	private DbOpenHelper(Context context) {
		// The file name is fixed when the helper is built, so it stays with the user current at
		// the first getInstance until closeDB clears the instance.
		super(context, getDbName(), null, VERSION);
	}

	public static DbOpenHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DbOpenHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	private static String getDbName() {
		String dbName = HxEaseuiHelper.getInstance().getCurrentUsernName() + "_demo.db";
		return dbName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);");
		db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, unreadMsgCount INTEGER, time TEXT, groupinviter TEXT); ");
		db.execSQL("CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);");
		db.execSQL("CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each step runs for every version below its threshold, so opening a version-4 file runs
		// only the steps for below 5 and below 6.
		if (oldVersion < 2)
			db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
		if (oldVersion < 3)
			db.execSQL("CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);");
		if (oldVersion < 4)
			db.execSQL("CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);");
		if (oldVersion < 5) {
			db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN unreadMsgCount INTEGER ;");
		}
		if (oldVersion < 6) {
			db.execSQL("ALTER TABLE new_friends_msgs ADD COLUMN groupinviter TEXT;");
		}
	}

	/**
	 * Clearing mInstance makes the next getInstance build a helper for whichever user is then
	 * current.
	 */
	public void closeDB() {
		if (mInstance != null) {
			try {
				SQLiteDatabase db = mInstance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mInstance = null;
		}
	}

}
