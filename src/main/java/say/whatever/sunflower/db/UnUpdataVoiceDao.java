/*
 * Holds one row of the table that UpdataVoiceHelper creates: a resource id, its owning user id, a
 * name, a description and an image string. The column constants are the only source of column
 * names for that table, so renaming one here changes the schema and every query that uses it. Only
 * the five-argument constructor fills every field; the others leave userId at 0, and all but the
 * four-argument one leave resImg null.
 */
package say.whatever.sunflower.db;

public class UnUpdataVoiceDao {
    /**
     * Same string as HxPersonDao.TABLE_NAME, but this table lives in the separate updatavoice
     * database.
     */
    public static final String TABLE_NAME = "hxuser";
    public static final String COLUMN_NAME_RES_ID = "res_id";
    public static final String COLUMN_NAME_USER_ID = "user_id";
    public static final String COLUMN_NAME_RES_NAME = "res_name";
    public static final String COLUMN_NAME_RES_DESCRIPTION = "res_Description";
    public static final String COLUMN_NAME_RES_IMG = "res_img";

    private int resId;
    private int userId;
    private String resName;
    private String resDescription;
    private String resImg;

    public UnUpdataVoiceDao() {
    }

    public UnUpdataVoiceDao(String resName, String resDescription) {
        this.resName = resName;
        this.resDescription = resDescription;
    }

    public UnUpdataVoiceDao(int resId, String resName, String resDescription) {
        this.resId = resId;
        this.resName = resName;
        this.resDescription = resDescription;
    }

    /**
     * Used by UpdataVoiceHelper when reading rows back, so every column is carried over.
     */
    public UnUpdataVoiceDao(int resId, int userId, String resName, String resDescription,String resImg) {
        this.resId = resId;
        this.userId = userId;
        this.resName = resName;
        this.resDescription = resDescription;
        this.resImg = resImg;
    }

    public UnUpdataVoiceDao(int resId, String resName, String resDescription,String resImg) {
        this.resId = resId;
        this.resName = resName;
        this.resDescription = resDescription;
        this.resImg = resImg;
    }

    public int getUser_id() {
        return userId;
    }

    public void setUser_id(int userId) {
        this.userId = userId;
    }

    public int getRes_id() {
        return resId;
    }

    public void setRes_id(int resId) {
        this.resId = resId;
    }


    public String getRes_name() {
        return resName;
    }

    public void setRes_name(String resName) {
        this.resName = resName;
    }

    public String getRes_Description() {
        return resDescription;
    }

    public void setRes_Description(String resDescription) {
        this.resDescription = resDescription;
    }

    public String getRes_img() {
        return resImg;
    }

    public void setRes_img(String resImg) {
        this.resImg = resImg;
    }
}
