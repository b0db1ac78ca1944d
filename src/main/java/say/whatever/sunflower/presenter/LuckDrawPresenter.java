/*
 * Fetches a user's prize list and draws a result through a LuckDrawModel, reporting to a
 * LuckDrawView. The list request uses the model's own LuckDrawCallBack, which can also deliver a
 * draw id. The presenter passes that id to the view, which must later supply it as a String to
 * getLuckResult. List outcomes become numeric codes: 1 list present, 2 null list, 5 no draw
 * chance, 6 other errors.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.LuckDrawView;
import say.whatever.sunflower.model.LuckDrawModel;
import say.whatever.sunflower.responsebean.LuckDrawBean;
import say.whatever.sunflower.responsebean.LuckResultBean;

/**
 * 幸运翻牌
 */
public class LuckDrawPresenter {
    private LuckDrawView view;
    private LuckDrawModel model;

    public LuckDrawPresenter(LuckDrawView view) {
        this.view = view;
        model = new LuckDrawModel();
    }

    /**
     * 获取抽奖列表
     */
    public void getLuckDrawList(int userId) {
        // LuckDrawCallBack's success already receives a typed list, so no cast from Object is
        // needed here.
        model.getLuckDrawList(userId, new LuckDrawModel.LuckDrawCallBack() {
            @Override
            public void success(List<LuckDrawBean.DataEntity.PrizeListEntity> o) {
                handleSuccess((List<LuckDrawBean.DataEntity.PrizeListEntity>) o);
            }

            @Override
            public void getLuckDrawId(int drawId) {
                // The draw id is passed to the view separately from the list, and getLuckResult
                // needs it later as a String.
                view.setLuckDrawId(drawId);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<LuckDrawBean.DataEntity.PrizeListEntity> list) {
                // A successful call can still carry a null list; it is reported as code 2 with
                // false instead of as an error.
                if (list != null) {
                    view.setLuckDrawList(list, 1, true);
                } else {
                    view.setLuckDrawList(null, 2, false);
                }
            }

            @Override
            public void onError(String error) {
                // Only the exact error text "type_luckdraw_nochance" gives code 5; any other error
                // text gives code 6.
                if (error.equals("type_luckdraw_nochance")){
                    view.setLuckDrawList(null, 5,false);
                }else {
                    view.setLuckDrawList(null, 6,false);
                }

            }

        });
    }

    /**
     * 抽奖获取结果
     */
    public void getLuckResult(String drawId, String userId) {
        model.luckDrawGetResult(drawId, userId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The result arrives through the generic RequestCallBack, so the model must
                // deliver a LuckResultBean.DataEntity or this cast throws ClassCastException.
                handleSuccess((LuckResultBean.DataEntity) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(LuckResultBean.DataEntity DataEntity) {
                view.setLuckDrawResult(DataEntity, "type_load_success");

            }

            @Override
            public void onError(String error) {
                // A null result marks failure, with the model's error text in the status slot.
                view.setLuckDrawResult(null, error);
            }

        });
    }
}
