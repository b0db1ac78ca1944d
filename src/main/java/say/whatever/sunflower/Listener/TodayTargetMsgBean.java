package say.whatever.sunflower.Listener;

import say.whatever.sunflower.responsebean.ToadyUserInfoBean;

/**
 * EventBus event forwarding today's target data (spoken course and words) to the tab pages.
 */
public class TodayTargetMsgBean {

    private ToadyUserInfoBean.DataEntity dataEntity;

    public ToadyUserInfoBean.DataEntity getDataEntity() {
        return dataEntity;
    }

    public void setDataEntity(ToadyUserInfoBean.DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }
}
