/*
 * Reformats a bank card EditText into four-character groups split by spaces while the user types.
 * beforeTextChanged snapshots the old length and space count, onTextChanged copies the new text
 * into a buffer and decides whether to reformat, and afterTextChanged rewrites the text and moves
 * the cursor. The changed flag stops the rewrite's own setText from reformatting again.
 */
package say.whatever.sunflower.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardTextWatcher implements TextWatcher {
    private int maxLength = 26;

    /**
     * 上一次改变前的长度
     */
    private int lastLength = 0;
    /**
     * 是否改变
     */
    private boolean changed = false;

    /**
     * 空格数量
     */
    private int spaceCount = 0;

    /**
     * 输入文本缓冲区
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * 编辑框
     */
    private EditText edtCardInput;

    /**
     * Registers itself on the EditText, so the bind helpers need not keep the instance.
     */
    public BankCardTextWatcher(EditText edtCardInput, int maxLength) {
        this.edtCardInput = edtCardInput;
        this.maxLength = maxLength;
        edtCardInput.addTextChangedListener(this);
    }

    public static void bind(EditText edtCardInput) {
        new BankCardTextWatcher(edtCardInput, 26);
    }

    public static void bind(EditText edtCardInput, int maxLength) {
        new BankCardTextWatcher(edtCardInput, maxLength);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        if (sb.length() > 0) {
            sb.delete(0, sb.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ')
                spaceCount++;
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        sb.append(s.toString());
        // When afterTextChanged calls setText, this runs again with changed still true, so the
        // else branch clears it and the nested afterTextChanged does nothing.
        if (length != lastLength && length > 3 && !changed) {
            changed = true;
        } else {
            changed = false;
        }
    }

    public void afterTextChanged(Editable s) {
        if (changed) {
            int index = edtCardInput.getSelectionEnd();
            int i = 0;
            // All spaces are removed first, so spaces the user typed or deleted never shift the
            // grouping.
            while (i < sb.length()) {
                if (sb.charAt(i) == ' ') {
                    sb.deleteCharAt(i);
                } else
                    i++;
            }
            int count = 0;

            // Because sb grows after each insert, checking 4, 9, 14 and so on yields groups of
            // four. For example, 123456789 becomes 1234 56789, then 1234 5678 9, with count 2.
            for (i = 0; i < sb.length(); i++) {
                if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                    sb.insert(i, ' ');
                    count++;
                }
            }
            // The cursor moves forward by the number of added spaces. In the example above, with
            // one space before the edit, it moves 1.
            if (count > spaceCount) {
                index += (count - spaceCount);
            }


            char[] newChar = new char[sb.length()];
            sb.getChars(0, sb.length(), newChar, 0);
            String result = sb.toString();
            if (index > result.length()) {
                index = result.length();
            } else if (index < 0) {
                index = 0;
            }
            edtCardInput.setText(result);
            Editable etable = edtCardInput.getText();
            // The cursor was already kept within 0 and the text length; here it is also capped at
            // maxLength, while the text itself is not cut.
            Selection.setSelection(etable, index >= maxLength ? maxLength : index);
            changed = false;
        }

    }
}
