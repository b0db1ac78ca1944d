/*
 * Builds a bottom-anchored, full-width dialog with a two-entry number picker; the confirm button
 * reports the chosen value to a registered listener and then closes the dialog. The constructor
 * builds the whole window. onValueChange keeps selectedValue in step with the picker, and the
 * confirm click reads that field. Register the listener with setOnSureListener before the user
 * confirms.
 */
package say.whatever.sunflower.dialogutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import say.whatever.R;

public class SexNumberPickerDialog extends Dialog implements
        NumberPicker.OnValueChangeListener {

    NumberPicker numberPicker;
    TextView cancelButton, sureButton;

    private OnValueChanged listener;
    private int selectedValue;
    private Context context;

    public SexNumberPickerDialog(Activity activity){
        super(activity);
        context = activity;
        initDialog(activity);

    }
    public void initDialog(Activity activity) {
        Window window = getWindow();
        // requestFeature must be called before setContentView below, because Android rejects it
        // afterwards.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_sex, null);
        numberPicker = (NumberPicker) view.findViewById(R.id.sex_number_picker);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        sureButton = (TextView) view.findViewById(R.id.sure);
        setContentView(view);

        // Set by hand to match setValue(1) below, because the change listener fires only for user
        // changes and not for a programmatic setValue.
        selectedValue = 1;
        numberPicker.setOnValueChangedListener(this);
        // With min 1 and max 2, value 1 shows the first label and value 2 shows the second.
        numberPicker.setDisplayedValues(new String[]{"男", "女"});
        numberPicker.setMaxValue(2);
        numberPicker.setMinValue(1);
        numberPicker.setValue(1);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the confirm click does nothing and the dialog stays open.
                if(listener != null) {
                    listener.sure(selectedValue);
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The window takes the full display width, so the panel spans the screen at the bottom.
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        selectedValue = picker.getValue();
    }

    public interface OnValueChanged {
        public void sure(int value);
    }

    public void setOnSureListener(OnValueChanged listener) {
        this.listener = listener;
    }

}
