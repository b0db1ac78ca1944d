/*
 * Builds a fixed red-packet offer in memory, without any request, and asks the main view to show
 * it as a dialog.
 */
package say.whatever.sunflower.presenter.impl;

import say.whatever.sunflower.Iview.MainView;
import say.whatever.sunflower.bean.RedPacket;
import say.whatever.sunflower.presenter.MainPresenter;

public class MainPresenterImpl implements MainPresenter {

    private MainView mainView;

    public MainPresenterImpl(MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void showRedPacket() {
        // A new RedPacket is built on each call, so the view never receives an object it already
        // holds from an earlier call.
        RedPacket redPacket = new RedPacket();
        redPacket.setTitle("10元话费券");
        redPacket.setSubTitle("恭喜您获得价值10元的话费券");
        redPacket.setHintTitle("输入手机号码领取");
        redPacket.setContent("10元话费券");
        redPacket.setDeadline("有效期至：2018-09-12");
        redPacket.setCount("10元");
        redPacket.setBtn("去领奖");
        mainView.showRedPacketDialog(redPacket);
    }

}
