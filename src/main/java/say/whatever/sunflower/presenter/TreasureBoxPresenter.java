package say.whatever.sunflower.presenter;

public interface TreasureBoxPresenter {

    /**
     * 获得整个宝箱的配置
     */
    void getTreasureBoxConfig();

    /**
     * 保存用户输入的手机信息
     * @param btUseId
     * @param btType
     * @param btPhone
     * @param btMessageCode
     */
    void sendPhoneInfo(String btUseId, int btType, String btPhone, String btMessageCode);

    /**
     * 获得验证码
     * @param phone
     */
    void getCheckCode(String phone);
}
