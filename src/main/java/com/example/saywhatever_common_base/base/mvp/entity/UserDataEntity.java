/*
 * Models a JSON reply that carries a success flag, a message and one user's profile, which Gson
 * maps through the @SerializedName keys. UserDataEntity is the outer wrapper and DataEntity is the
 * profile; both keep their fields private behind plain getters and setters that store and return
 * values unchanged, with no validation or copying. Fields typed Object accept any JSON value,
 * while the String, int, long and boolean fields fix which JSON type Gson will accept for each of
 * them.
 */
package com.example.saywhatever_common_base.base.mvp.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike MyNews, this class does not implement Parcelable, so it cannot be put into an Intent or a
 * Bundle as a Parcelable.
 */
public class UserDataEntity {

    /**
     * Stays false when the key is missing, because Gson leaves an absent primitive at its default,
     * so a reply without result reads the same as a failed one.
     */
    @SerializedName("result")
    private boolean result;
    /**
     * Typed Object, so the message may arrive as a string, map or number, or be null; callers must
     * check its runtime type before casting.
     */
    @SerializedName("execMessage")
    private Object execMessage;
    /**
     * Null when the JSON has no data object or has data set to null; code that reads the profile
     * should check getData first.
     */
    @SerializedName("data")
    private DataEntity data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Object getExecMessage() {
        return execMessage;
    }

    public void setExecMessage(Object execMessage) {
        this.execMessage = execMessage;
    }

    /**
     * Returns the live DataEntity rather than a copy, so changes made through its setters are seen
     * by every holder of this UserDataEntity.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Profile of a single user; each field maps to the JSON key named in its annotation.
     */
    public static class DataEntity {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("sex")
        private String sex;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("email")
        private Object email;
        @SerializedName("qq")
        private Object qq;
        @SerializedName("recordSort")
        private Object recordSort;
        /**
         * Held as a long, so a value that Gson cannot read as a long makes parsing fail, and a
         * missing key leaves it at 0; this class does not fix its unit.
         */
        @SerializedName("birthday")
        private long birthday;
        @SerializedName("registTime")
        private Object registTime;
        @SerializedName("photoUrl")
        private String photoUrl;
        /**
         * password and salt, like the other Object fields, accept any JSON shape, and their
         * getters and setters pass them through untouched.
         */
        @SerializedName("password")
        private Object password;
        @SerializedName("salt")
        private Object salt;
        @SerializedName("recordState")
        private Object recordState;
        @SerializedName("parkId")
        private Object parkId;
        @SerializedName("deleteId")
        private Object deleteId;
        @SerializedName("deleteTime")
        private Object deleteTime;
        @SerializedName("createTime")
        private Object createTime;
        @SerializedName("createId")
        private Object createId;
        @SerializedName("qrCode")
        private String qrCode;
        /**
         * privacyState and memberFlag are ints that default to 0 when absent, so a stored 0 cannot
         * be told apart from a missing key.
         */
        @SerializedName("privacyState")
        private int privacyState;
        @SerializedName("userQrCodePath")
        private Object userQrCodePath;
        @SerializedName("defaultUnitName")
        private String defaultUnitName;
        @SerializedName("parkName")
        private String parkName;
        @SerializedName("unitAddress")
        private String unitAddress;
        @SerializedName("provinceName")
        private String provinceName;
        @SerializedName("regionName")
        private String regionName;
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("joinUnitTime")
        private String joinUnitTime;
        /**
         * sexShow sits beside sex as a separate string; no code here keeps the two in step.
         */
        @SerializedName("sexShow")
        private String sexShow;
        /**
         * Held as a String rather than a boolean, so checks on it go through its text.
         */
        @SerializedName("userIsUnitManagerFlag")
        private String userIsUnitManagerFlag;
        @SerializedName("memberFlag")
        private int memberFlag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getQq() {
            return qq;
        }

        public void setQq(Object qq) {
            this.qq = qq;
        }

        public Object getRecordSort() {
            return recordSort;
        }

        public void setRecordSort(Object recordSort) {
            this.recordSort = recordSort;
        }

        /**
         * Returns 0 for a profile parsed without a birthday key, not a marker value such as -1.
         */
        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public Object getRegistTime() {
            return registTime;
        }

        public void setRegistTime(Object registTime) {
            this.registTime = registTime;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public Object getSalt() {
            return salt;
        }

        public void setSalt(Object salt) {
            this.salt = salt;
        }

        public Object getRecordState() {
            return recordState;
        }

        public void setRecordState(Object recordState) {
            this.recordState = recordState;
        }

        public Object getParkId() {
            return parkId;
        }

        public void setParkId(Object parkId) {
            this.parkId = parkId;
        }

        public Object getDeleteId() {
            return deleteId;
        }

        public void setDeleteId(Object deleteId) {
            this.deleteId = deleteId;
        }

        public Object getDeleteTime() {
            return deleteTime;
        }

        public void setDeleteTime(Object deleteTime) {
            this.deleteTime = deleteTime;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCreateId() {
            return createId;
        }

        public void setCreateId(Object createId) {
            this.createId = createId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Returned as a plain int; this class gives no meaning to the individual values.
         */
        public int getPrivacyState() {
            return privacyState;
        }

        public void setPrivacyState(int privacyState) {
            this.privacyState = privacyState;
        }

        public Object getUserQrCodePath() {
            return userQrCodePath;
        }

        public void setUserQrCodePath(Object userQrCodePath) {
            this.userQrCodePath = userQrCodePath;
        }

        public String getDefaultUnitName() {
            return defaultUnitName;
        }

        public void setDefaultUnitName(String defaultUnitName) {
            this.defaultUnitName = defaultUnitName;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public void setUnitAddress(String unitAddress) {
            this.unitAddress = unitAddress;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getJoinUnitTime() {
            return joinUnitTime;
        }

        public void setJoinUnitTime(String joinUnitTime) {
            this.joinUnitTime = joinUnitTime;
        }

        public String getSexShow() {
            return sexShow;
        }

        public void setSexShow(String sexShow) {
            this.sexShow = sexShow;
        }

        public String getUserIsUnitManagerFlag() {
            return userIsUnitManagerFlag;
        }

        public void setUserIsUnitManagerFlag(String userIsUnitManagerFlag) {
            this.userIsUnitManagerFlag = userIsUnitManagerFlag;
        }

        /**
         * Returns 0 both when the reply set memberFlag to 0 and when it left the key out.
         */
        public int getMemberFlag() {
            return memberFlag;
        }

        public void setMemberFlag(int memberFlag) {
            this.memberFlag = memberFlag;
        }
    }
}
