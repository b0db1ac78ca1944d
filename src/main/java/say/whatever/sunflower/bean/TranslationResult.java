package say.whatever.sunflower.bean;

import java.util.List;

/**
 * Baidu translate reply. A failed request carries error_code (and no trans_result); a successful
 * one has no error_code.
 */
public class TranslationResult {

    private String error_code;
    private List<Result> trans_result;

    public String getError_code() {
        return error_code;
    }

    public List<Result> getTrans_result() {
        return trans_result;
    }

    /**
     * One translated paragraph; dst is the translation.
     */
    public static class Result {

        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
