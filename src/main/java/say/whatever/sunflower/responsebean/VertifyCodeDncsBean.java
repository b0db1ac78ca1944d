package say.whatever.sunflower.responsebean;

/**
 * DNCS verification-code reply: only the common code (0 = sent/verified) and message.
 */
public class VertifyCodeDncsBean extends DncsCommonBean {
}
