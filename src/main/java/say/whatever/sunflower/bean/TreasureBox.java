/*
 * Holds the award configuration for a treasure box, shaped to match a JSON object that Gson maps
 * field by field. The outer class wraps a single AwardConfigInfoBean, which Award also reuses for
 * its config. Fields with no matching JSON key keep Java defaults, 0 for ints and null for
 * strings. toString turns the config back into JSON through Gson.
 */
package say.whatever.sunflower.bean;

import com.google.gson.Gson;

/**
 * A wrapper whose only field is the nested config, mirroring an outer JSON object with an
 * awardConfigInfo key.
 */
public class TreasureBox {


    /**
     * awardConfigInfo : {"awardId":0,"strAwardName":"","strAwardDescription":"","strAwardAbstract":"","strAwardDetails":"","drawAwardCnt":0,"leftAwardCnt":0,"awardType":0,"awardValue":0,"awardUnit":0,"awardStartDatetime":0,"awardEndDatetime":0,"awardButtonName":"","awardJumpPageType":0}
     */

    private AwardConfigInfoBean awardConfigInfo;

    public AwardConfigInfoBean getAwardConfigInfo() {
        return awardConfigInfo;
    }

    public void setAwardConfigInfo(AwardConfigInfoBean awardConfigInfo) {
        this.awardConfigInfo = awardConfigInfo;
    }

    /**
     * Static nested, so it can be created and used without a TreasureBox instance, as Award does
     * with its config field.
     */
    public static class AwardConfigInfoBean {
        /**
         * awardId : 0
         * strAwardName :
         * strAwardDescription :
         * strAwardAbstract :
         * strAwardDetails :
         * drawAwardCnt : 0
         * leftAwardCnt : 0
         * awardType : 0
         * awardValue : 0
         * awardUnit : 0
         * awardStartDatetime : 0
         * awardEndDatetime : 0
         * awardButtonName :
         * awardJumpPageType : 0
         */

        private int awardId;
        private String strAwardName;
        private String strAwardDescription;
        private String strAwardAbstract;
        private String strAwardDetails;
        /**
         * drawAwardCnt and leftAwardCnt are plain ints with no link enforced between them here;
         * both start at 0.
         */
        private int drawAwardCnt;
        private int leftAwardCnt;
        private int awardType;
        private int awardValue;
        private int awardUnit;
        /**
         * The start and end times are held as int, so incoming values must fit in 32 bits for Gson
         * to parse them into these fields.
         */
        private int awardStartDatetime;
        private int awardEndDatetime;
        /**
         * These three strings are not in the sample JSON above, so when a response omits them they
         * stay null.
         */
        private String strAwardTips;
        private String strTrophyUnitName;
        private String strTrophyName;
        private String awardButtonName;
        /**
         * An int code whose meaning is decided by callers; this class only stores it.
         */
        private int awardJumpPageType;

        public String getStrAwardTips() {
            return strAwardTips;
        }

        public void setStrAwardTips(String strAwardTips) {
            this.strAwardTips = strAwardTips;
        }

        public String getStrTrophyName() {
            return strTrophyName;
        }

        public void setStrTrophyName(String strTrophyName) {
            this.strTrophyName = strTrophyName;
        }

        public String getStrTrophyUnitName() {
            return strTrophyUnitName;
        }

        public void setStrTrophyUnitName(String strTrophyUnitName) {
            this.strTrophyUnitName = strTrophyUnitName;
        }

        public int getAwardId() {
            return awardId;
        }

        public void setAwardId(int awardId) {
            this.awardId = awardId;
        }

        public String getStrAwardName() {
            return strAwardName;
        }

        public void setStrAwardName(String strAwardName) {
            this.strAwardName = strAwardName;
        }

        public String getStrAwardDescription() {
            return strAwardDescription;
        }

        public void setStrAwardDescription(String strAwardDescription) {
            this.strAwardDescription = strAwardDescription;
        }

        public String getStrAwardAbstract() {
            return strAwardAbstract;
        }

        public void setStrAwardAbstract(String strAwardAbstract) {
            this.strAwardAbstract = strAwardAbstract;
        }

        public String getStrAwardDetails() {
            return strAwardDetails;
        }

        public void setStrAwardDetails(String strAwardDetails) {
            this.strAwardDetails = strAwardDetails;
        }

        public int getDrawAwardCnt() {
            return drawAwardCnt;
        }

        public void setDrawAwardCnt(int drawAwardCnt) {
            this.drawAwardCnt = drawAwardCnt;
        }

        public int getLeftAwardCnt() {
            return leftAwardCnt;
        }

        public void setLeftAwardCnt(int leftAwardCnt) {
            this.leftAwardCnt = leftAwardCnt;
        }

        public int getAwardType() {
            return awardType;
        }

        public void setAwardType(int awardType) {
            this.awardType = awardType;
        }

        public int getAwardValue() {
            return awardValue;
        }

        public void setAwardValue(int awardValue) {
            this.awardValue = awardValue;
        }

        public int getAwardUnit() {
            return awardUnit;
        }

        public void setAwardUnit(int awardUnit) {
            this.awardUnit = awardUnit;
        }

        public int getAwardStartDatetime() {
            return awardStartDatetime;
        }

        public void setAwardStartDatetime(int awardStartDatetime) {
            this.awardStartDatetime = awardStartDatetime;
        }

        public int getAwardEndDatetime() {
            return awardEndDatetime;
        }

        public void setAwardEndDatetime(int awardEndDatetime) {
            this.awardEndDatetime = awardEndDatetime;
        }

        public String getAwardButtonName() {
            return awardButtonName;
        }

        public void setAwardButtonName(String awardButtonName) {
            this.awardButtonName = awardButtonName;
        }

        public int getAwardJumpPageType() {
            return awardJumpPageType;
        }

        public void setAwardJumpPageType(int awardJumpPageType) {
            this.awardJumpPageType = awardJumpPageType;
        }

        @Override
        public String toString() {
            // A new Gson is built on each call. Gson leaves out null fields by default, so a fresh
            // instance prints the int fields as 0, for example "awardId":0 and "awardType":0, and
            // omits all the string fields.
            return new Gson().toJson(this);
        }
    }
}
