package say.whatever.sunflower.bean;

import java.util.List;

/**
 * Baidu OCR (general_basic) reply: the number of recognised lines and the lines themselves.
 */
public class ImageIdentification {

    private int words_result_num;
    private List<Words> words_result;

    public int getWords_result_num() {
        return words_result_num;
    }

    public List<Words> getWords_result() {
        return words_result;
    }

    public static class Words {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
