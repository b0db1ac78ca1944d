/*
 * Stores person rows of id, name and avatar in one SQLite table, keyed by an integer id.
 * getInstance creates the single helper and opens the static database handle that every query,
 * insert and delete method uses, so it must be called before any of them; a helper made with new
 * alone leaves that handle null. Row objects are HxPersonDao instances, whose constants supply the
 * table and column names.
 */
package say.whatever.sunflower.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHxPersonHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "aaa";
    /**
     * Raising this makes onUpgrade drop and recreate the table, so all stored rows are lost.
     */
    public static final int DB_VERSION = 3;

    private static SQLiteDatabase database;
    private static DBHxPersonHelper instance;

    public DBHxPersonHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An integer primary key column becomes SQLite's rowid alias, so each id is unique within
        // the table.
        db.execSQL("CREATE TABLE " + HxPersonDao.TABLE_NAME + " (" +
                HxPersonDao.COLUMN_NAME_ID + " integer primary key , " +
                HxPersonDao.COLUMN_NAME_NAME + " TEXT, " +
                HxPersonDao.COLUMN_NAME_AVATAR + " TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // The literal matches HxPersonDao.TABLE_NAME; onCreate then rebuilds the table empty.
            db.execSQL("drop table if exists hxuser");
            onCreate(db);
        }
    }

    /**
     * Synchronized so concurrent first calls build one helper; only the first caller's context is
     * kept and later contexts are ignored.
     */
    public static synchronized DBHxPersonHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHxPersonHelper(context);
            database = instance.getReadableDatabase();
        }
        return instance;
    }

    public long addPerson (HxPersonDao dao) {
        ContentValues cv = new ContentValues();
        cv.put(HxPersonDao.COLUMN_NAME_ID, dao.getPerson_id());
        cv.put(HxPersonDao.COLUMN_NAME_NAME, dao.getPerson_name());
        cv.put(HxPersonDao.COLUMN_NAME_AVATAR, dao.getPerson_avatar());

        // insert reports failure by returning -1 rather than throwing, e.g. when a row with the
        // same id already exists; otherwise it returns the new row id.
        return database.insert(HxPersonDao.TABLE_NAME, null, cv);
    }

    /**
     * Returns 1 when a row with this id is stored and 0 otherwise, closing the cursor on both
     * paths.
     */
    public int queryPersonExist(int id) {
        Cursor cursor = database.query(HxPersonDao.TABLE_NAME,
                null,
                HxPersonDao.COLUMN_NAME_ID + " = ?",
                new String[]{"" + id},
                null,
                null,
                null);
        if (cursor != null && cursor.moveToFirst()){
            if (id == cursor.getInt(cursor.getColumnIndex(HxPersonDao.COLUMN_NAME_ID))) {
                cursor.close();
                return 1;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return 0;
    }

    public HxPersonDao queryPersonInfo(int id) {
        HxPersonDao dao = null;

        Cursor cursor = database.query(HxPersonDao.TABLE_NAME,
                null,
                HxPersonDao.COLUMN_NAME_ID + " = ?",
                new String[]{"" + id},
                null,
                null,
                null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(HxPersonDao.COLUMN_NAME_NAME));
            String avatar = cursor.getString(cursor.getColumnIndex(HxPersonDao.COLUMN_NAME_AVATAR));

            // The two-argument constructor leaves the id at 0, and the method returns null when no
            // row matches.
            dao = new HxPersonDao(name, avatar);
        }
        cursor.close();

        return dao;
    }

    public List<HxPersonDao> queryAllPerson() {
        List<HxPersonDao> persons = new ArrayList<>();

        Cursor cursor = database.query(HxPersonDao.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        // An empty table yields an empty list, not null.
        while (cursor.moveToNext()) {
            int personId = cursor.getInt(cursor.getColumnIndex(HxPersonDao.COLUMN_NAME_ID));
            String personName = cursor.getString(cursor.getColumnIndex(HxPersonDao.COLUMN_NAME_NAME));
            String personAvatar = cursor.getString(cursor.getColumnIndex(HxPersonDao.COLUMN_NAME_AVATAR));

            persons.add(new HxPersonDao(personId, personName, personAvatar));
        }
        cursor.close();

        return persons;
    }

    public int deletePerson(int personId) {
        // Returns the number of rows removed, which is 0 or 1 because the id is the primary key.
        return database.delete(HxPersonDao.TABLE_NAME, HxPersonDao.COLUMN_NAME_ID + "=?", new String[]{"" + personId});
    }
}
