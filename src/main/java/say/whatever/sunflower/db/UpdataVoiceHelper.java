/*
 * Keeps a table of resource rows, each with a resource id, user id, name, description and image,
 * in its own SQLite database. As with the person helper, getInstance must run first because it
 * opens the static database handle that all other methods use. Rows go in through
 * addUnupdataVoice, are checked by user id or resource id, read back as UnUpdataVoiceDao objects,
 * and removed by resource id only.
 */
package say.whatever.sunflower.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdataVoiceHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "updatavoice";
    /**
     * Raising this drops and recreates the table through onUpgrade, losing stored rows.
     */
    public static final int DB_VERSION = 2;

    private static SQLiteDatabase database;
    private static UpdataVoiceHelper instance;

    public UpdataVoiceHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // res_id is the integer primary key and so unique, while user_id has no constraint, so one
        // user can own many rows.
        db.execSQL("CREATE TABLE " + UnUpdataVoiceDao.TABLE_NAME + " (" +
                UnUpdataVoiceDao.COLUMN_NAME_RES_ID + " integer primary key , " +
                UnUpdataVoiceDao.COLUMN_NAME_USER_ID + " integer, " +
                UnUpdataVoiceDao.COLUMN_NAME_RES_NAME + " TEXT, " +
                UnUpdataVoiceDao.COLUMN_NAME_RES_DESCRIPTION + " TEXT, "+
                UnUpdataVoiceDao.COLUMN_NAME_RES_IMG + " TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // The literal equals UnUpdataVoiceDao.TABLE_NAME, so this drops the table that
            // onCreate then rebuilds.
            db.execSQL("drop table if exists hxuser");
            onCreate(db);
        }
    }

    /**
     * Synchronized so the helper and handle are made once; the first context passed is the one
     * kept.
     */
    public static synchronized UpdataVoiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpdataVoiceHelper(context);
            // The handle is opened only on this first call and then reused by every instance
            // method.
            database = instance.getReadableDatabase();
        }
        return instance;
    }

    /**
     * Returns the new row id, or -1 if the insert fails, for example when res_id is already
     * present.
     */
    public long addUnupdataVoice (UnUpdataVoiceDao dao) {
        ContentValues cv = new ContentValues();
        cv.put(UnUpdataVoiceDao.COLUMN_NAME_RES_ID, dao.getRes_id());
        cv.put(UnUpdataVoiceDao.COLUMN_NAME_USER_ID, dao.getUser_id());
        cv.put(UnUpdataVoiceDao.COLUMN_NAME_RES_NAME, dao.getRes_name());
        cv.put(UnUpdataVoiceDao.COLUMN_NAME_RES_DESCRIPTION, dao.getRes_Description());
        cv.put(UnUpdataVoiceDao.COLUMN_NAME_RES_IMG, dao.getRes_img());

        return database.insert(UnUpdataVoiceDao.TABLE_NAME, null, cv);
    }

    /**
     * Returns 1 if at least one row belongs to this user and 0 otherwise; with several rows only
     * the first is looked at.
     */
    public int queryUserExist(int id) {
        Cursor cursor = database.query(UnUpdataVoiceDao.TABLE_NAME,
                null,
                UnUpdataVoiceDao.COLUMN_NAME_USER_ID + " = ?",
                new String[]{"" + id},
                null,
                null,
                null);
        if (cursor != null && cursor.moveToFirst()){
            if (id == cursor.getInt(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_USER_ID))) {
                cursor.close();
                return 1;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    /**
     * Same check as queryUserExist but against res_id, so at most one row can match.
     */
    public int queryVoiceExist(int id) {
        Cursor cursor = database.query(UnUpdataVoiceDao.TABLE_NAME,
                null,
                UnUpdataVoiceDao.COLUMN_NAME_RES_ID + " = ?",
                new String[]{"" + id},
                null,
                null,
                null);
        if (cursor != null && cursor.moveToFirst()){
            if (id == cursor.getInt(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_ID))) {
                cursor.close();
                return 1;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return 0;
    }

    /**
     * Returns null when no row has this res_id; otherwise all five columns are copied into the
     * result.
     */
    public UnUpdataVoiceDao queryInfo(int id) {
        UnUpdataVoiceDao dao = null;

        Cursor cursor = database.query(UnUpdataVoiceDao.TABLE_NAME,
                null,
                UnUpdataVoiceDao.COLUMN_NAME_RES_ID + " = ?",
                new String[]{"" + id},
                null,
                null,
                null);
        while (cursor.moveToNext()) {
            int resId = cursor.getInt(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_ID));
            int userId = cursor.getInt(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_USER_ID));
            String resName = cursor.getString(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_NAME));
            String resDescription = cursor.getString(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_DESCRIPTION));
            String img = cursor.getString(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_IMG));

            dao = new UnUpdataVoiceDao(resId, userId, resName, resDescription, img);
        }

        cursor.close();
        return dao;
    }

    public List<UnUpdataVoiceDao> queryAllInfo() {
        List<UnUpdataVoiceDao> hxUserList = new ArrayList<>();

        Cursor cursor = database.query(UnUpdataVoiceDao.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        // Every row in the table is returned, whatever its user id; an empty table gives an empty
        // list.
        while (cursor.moveToNext()) {
            int resId = cursor.getInt(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_ID));
            int userId = cursor.getInt(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_USER_ID));
            String resName = cursor.getString(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_NAME));
            String resDescription = cursor.getString(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_DESCRIPTION));
            String img = cursor.getString(cursor.getColumnIndex(UnUpdataVoiceDao.COLUMN_NAME_RES_IMG));

            hxUserList.add(new UnUpdataVoiceDao(resId, userId, resName, resDescription,img));
        }

        cursor.close();
        return hxUserList;
    }

    /**
     * Returns how many rows were removed, 0 or 1 since res_id is the primary key.
     */
    public int deleteVoice(int id) {
        return database.delete(UnUpdataVoiceDao.TABLE_NAME, UnUpdataVoiceDao.COLUMN_NAME_RES_ID + "=?", new String[]{"" + id});
    }
}
