/*
 * Declares two callbacks: one receives the treasure box award config and the other a red packet to
 * show in a dialog.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.bean.RedPacket;
import say.whatever.sunflower.bean.TreasureBox;

public interface MainView {
    void onSuccessGetTreasureBoxConfig(TreasureBox.AwardConfigInfoBean awardConfigInfoBean);

    void showRedPacketDialog(RedPacket redPacket);
}
