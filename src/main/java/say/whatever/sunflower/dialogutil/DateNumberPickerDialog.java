/*
 * Builds the three pickers and two buttons in the constructor. Changing the year or month shrinks
 * or widens the day range to fit that month. Confirm turns the three values into a Calendar date
 * and hands both forms to the listener set with setOnSureListener. Cancel, a touch outside or the
 * back key close the dialog without reporting anything.
 */
package say.whatever.sunflower.dialogutil;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import say.whatever.R;

/**
 * Bottom-anchored, full-width date picker (year, month, day), the sibling of
 * SexNumberPickerDialog. The chosen date reaches the listener only when the confirm button is
 * pressed, as "yyyy-MM-dd" text and as the timestamp (seconds, as TimeUtils reads it) of that day's
 * local midnight.
 */
public class DateNumberPickerDialog extends Dialog implements
        NumberPicker.OnValueChangeListener {

    /**
     * Earliest selectable year. DEFAULT_YEAR is the initial choice, capped at the current year on
     * the setValue below.
     */
    private static final int MIN_YEAR = 1900;
    private static final int DEFAULT_YEAR = 2000;

    NumberPicker yearPicker, monthPicker, dayPicker;
    TextView cancelButton, sureButton;

    private OnValueChanged listener;

    public DateNumberPickerDialog(Activity activity) {
        super(activity);
        initDialog(activity);
    }

    public void initDialog(Activity activity) {
        Window window = getWindow();
        // requestFeature has to run before setContentView, or Android throws once content has been
        // added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_date, null);
        yearPicker = (NumberPicker) view.findViewById(R.id.year_number_picker);
        monthPicker = (NumberPicker) view.findViewById(R.id.month_number_picker);
        dayPicker = (NumberPicker) view.findViewById(R.id.day_number_picker);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        sureButton = (TextView) view.findViewById(R.id.sure);
        setContentView(view);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(thisYear);
        yearPicker.setValue(Math.min(DEFAULT_YEAR, thisYear));
        // Without wrapping, scrolling past the current year stops there instead of jumping back to
        // 1900.
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(1);
        dayPicker.setMinValue(1);
        // The day range starts at 1..31, which is right for the initial January. Only year and
        // month have listeners, so the range is corrected only when one of them changes.
        dayPicker.setMaxValue(31);
        dayPicker.setValue(1);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the confirm button neither reports a value nor closes the
                // dialog, like SexNumberPickerDialog.
                if (listener != null) {
                    int year = yearPicker.getValue();
                    int month = monthPicker.getValue();
                    int day = dayPicker.getValue();
                    Calendar calendar = Calendar.getInstance();
                    // clear() drops the current time of day, so the timestamp is local midnight.
                    // The month is 0-based in Calendar, hence month - 1; e.g. 2000, 2, 29 gives
                    // "2000-02-29" and that midnight's millis / 1000.
                    calendar.clear();
                    calendar.set(year, month - 1, day);
                    // Locale.US keeps the digits ASCII whatever the device language is.
                    String text = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
                    listener.sure(text, calendar.getTimeInMillis() / 1000L);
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

        // Closing this way bypasses the confirm handler, so the listener hears nothing.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Bottom gravity, full width and a transparent window background make it a bottom sheet.
        // setAttributes applies the width change.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
    }

    /**
     * Keeps the day within the chosen month, e.g. 31 becomes 29 on choosing February 2000.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is used so set() cannot roll into the next month before getActualMaximum reads the
        // length; e.g. February 2001 gives 28.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The chosen day is lowered first. A later longer month (March gives 31) raises the
        // maximum again but keeps the lowered day.
        if (dayPicker.getValue() > days) {
            dayPicker.setValue(days);
        }
        dayPicker.setMaxValue(days);
    }

    public interface OnValueChanged {
        /**
         * time is in seconds, not milliseconds.
         */
        void sure(String birthText, long time);
    }

    /**
     * Replaces any earlier listener; passing null makes confirm do nothing.
     */
    public void setOnSureListener(OnValueChanged listener) {
        this.listener = listener;
    }
}
