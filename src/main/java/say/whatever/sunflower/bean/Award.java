/*
 * Serializable result holder for an award. It carries an isAward flag, a remaining count, and a
 * config object that reuses TreasureBox's nested AwardConfigInfoBean type, so both award shapes
 * share one set of config fields. It does no validation and only stores and returns the values it
 * is given.
 */
package say.whatever.sunflower.bean;

import java.io.Serializable;

public class Award implements Serializable {

    /**
     * isAward : 0
     * config : {"awardId":0,"strAwardName":"","strAwardDescription":"","strAwardAbstract":"","strAwardDetails":"","awardType":0,"awardValue":0,"awardUnit":0,"awardStartDatetime":0,"awardEndDatetime":0,"awardButtonName":"","awardJumpPageType":0}
     */

    private int isAward;
    /**
     * Kept separately from the leftAwardCnt field inside config; the two values are not linked by
     * this class.
     */
    private int leftAwardCnt;
    private TreasureBox.AwardConfigInfoBean config;

    public int getIsAward() {
        return isAward;
    }

    public void setIsAward(int isAward) {
        this.isAward = isAward;
    }

    public int getLeftAwardCnt() {
        return leftAwardCnt;
    }

    public void setLeftAwardCnt(int leftAwardCnt) {
        this.leftAwardCnt = leftAwardCnt;
    }

    public TreasureBox.AwardConfigInfoBean getConfig() {
        return config;
    }

    public void setConfig(TreasureBox.AwardConfigInfoBean config) {
        this.config = config;
    }
}
