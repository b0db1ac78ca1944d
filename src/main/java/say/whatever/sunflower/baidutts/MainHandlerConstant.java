/*
 * Integer codes that the synthesis listeners put in a Handler message's what field; INIT_SUCCESS
 * and UI_CHANGE_SYNTHES_TEXT_SELECTION both hold 2.
 */
package say.whatever.sunflower.baidutts;

public interface MainHandlerConstant {
    // 初始化成功
    int INIT_SUCCESS = 2;
    // 普通输出
    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;

    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;


}
