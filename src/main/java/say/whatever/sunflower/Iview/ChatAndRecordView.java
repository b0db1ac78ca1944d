/*
 * Extends BaseView with four callbacks: one receives sentence entities, one a uuid with a name,
 * one a zip URL, and one a success flag for an update.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.ChatTestBean;

public interface ChatAndRecordView extends BaseView {
    void setChatAndRecordList(List<ChatTestBean.DataEntity.SentenceEntity> sentenceList);

    void setTitleName(String uuid, String name);

    void setZipUrl(String zipUrl);

    void sendUpdateStatus(boolean isSuccess);
}
