/*
 * Plain holder for one person row plus the table and column names DBHxPersonHelper uses to build
 * and query its table.
 */
package say.whatever.sunflower.db;

public class HxPersonDao {
    /**
     * The same table name is used by UnUpdataVoiceDao, whose table lives in a different database
     * file.
     */
    public static final String TABLE_NAME = "hxuser";
    public static final String COLUMN_NAME_ID = "person_id";
    public static final String COLUMN_NAME_NAME = "person_name";
    public static final String COLUMN_NAME_AVATAR = "person_avatar";

    private int personId;
    private String personName;
    private String personAvatar;

    public HxPersonDao() {
    }

    /**
     * personId stays 0 here, as it does for rows read back by queryPersonInfo.
     */
    public HxPersonDao(String personName, String personAvatar) {
        this.personName = personName;
        this.personAvatar = personAvatar;
    }

    public HxPersonDao(int personId, String personName, String personAvatar) {
        this.personId = personId;
        this.personName = personName;
        this.personAvatar = personAvatar;
    }

    public int getPerson_id() {
        return personId;
    }

    public void setPerson_id(int voiceId) {
        this.personId = voiceId;
    }


    public String getPerson_name() {
        return personName;
    }

    public void setPerson_name(String voiceName) {
        this.personName = voiceName;
    }

    public String getPerson_avatar() {
        return personAvatar;
    }

    public void setPerson_avatar(String voiceDesc) {
        this.personAvatar = voiceDesc;
    }
}
