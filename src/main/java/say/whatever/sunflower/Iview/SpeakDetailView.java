/*
 * Extends BaseView without adding any methods, so only the BaseView contract applies.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

public interface SpeakDetailView extends BaseView {

}
