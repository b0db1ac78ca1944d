package say.whatever.sunflower.utils;

/**
 * 华为CP信息变量类
 */
public class HuaWeiPayInfo {
  //公钥
  public static final String PUBLIC_KEY = "YOUR_PUBLIC_KEY";
  //应用ID
  public static final String APP_ID = "YOUR_APP_ID";
  //支付ID
  public static final String PAY_ID = "YOUR_PAY_ID";
  //CPID
  public static final String CP_ID = "YOUR_CP_ID";

}
