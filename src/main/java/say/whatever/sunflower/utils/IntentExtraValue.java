/*
 * Declares string constants, which are implicitly public static final interface fields.
 */
package say.whatever.sunflower.utils;

public interface IntentExtraValue {
  String REGISTER = "register";
  String FORGETPWD = "forget_pwd";
  String RESID = "resId";
}
