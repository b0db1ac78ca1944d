/*
 * Hides the soft keyboard by asking the input method service to close the input belonging to a
 * given field's window.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helper.
 */
public class KeyBoardUtil {

    /**
     * Hides the soft keyboard opened for editText.
     */
    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 sets no condition, so the keyboard closes even if the user opened it
            // explicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
