/*
 * Declares a model that takes an OnNextListener and fetches a check code, sends phone info, and
 * loads box config.
 */
package say.whatever.sunflower.model;

import say.whatever.sunflower.netutil.OnNextListener;

public interface TreasureBoxModel {
    void setOnNextListener(OnNextListener listener);

    void getCheckCode(String token);

    void sendPhoneInfo(int id,String URlcommon,String phoneInfo,String extraInfo);

    void getTreasureBoxConfig();
}
