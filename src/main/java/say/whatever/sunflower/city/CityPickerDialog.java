/*
 * Shows three NumberPickers fed from CityData by index. Changing the province wheel refills the
 * city wheel, and that refill also refills the district wheel, each reset to its first entry. The
 * confirm handler reads the displayed name at each wheel's value and reports it. Both buttons
 * close the dialog whether or not a callback is set. The constructor builds and lays out
 * everything, so the setters may be called before show().
 */
package say.whatever.sunflower.city;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import say.whatever.R;

/**
 * Bottom-anchored picker of province, city and district (three wheels that follow each other).
 * 确定 reports the three names to the callback and closes; 取消 reports onCancel and closes. The
 * colour setters take colour resource ids.
 */
public class CityPickerDialog extends Dialog implements NumberPicker.OnValueChangeListener {

    /**
     * Kept to resolve colour resource ids in the colour setters.
     */
    private final Context context;
    private final View barLayout;
    private final TextView cancelButton;
    private final TextView sureButton;
    private final TextView cityHint;
    private final View selectBackground;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    /**
     * Null until setCallback; until then the buttons only close the dialog.
     */
    private OnClickCallback callback;

    public CityPickerDialog(Context context) {
        super(context);
        this.context = context;
        Window window = getWindow();
        // Must run before setContentView, or the framework throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's own layout params are dropped. The width comes
        // from the window params set at the end of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_picker, null);
        barLayout = view.findViewById(R.id.ll_city_bar);
        cancelButton = (TextView) view.findViewById(R.id.tv_city_cancel);
        sureButton = (TextView) view.findViewById(R.id.tv_city_sure);
        cityHint = (TextView) view.findViewById(R.id.tv_city_hint);
        selectBackground = view.findViewById(R.id.view_city_select);
        provincePicker = (NumberPicker) view.findViewById(R.id.np_province);
        cityPicker = (NumberPicker) view.findViewById(R.id.np_city);
        districtPicker = (NumberPicker) view.findViewById(R.id.np_district);
        setContentView(view);

        // The starting state is province 0 (北京市), its single city and its 16 districts.
        setValues(provincePicker, CityData.provinces());
        fillCities();
        // Only the province and city wheels are listened to, since a district change needs no
        // refill.
        provincePicker.setOnValueChangedListener(this);
        cityPicker.setOnValueChangedListener(this);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Names are reported, not indexes: for example 北京市, 北京市, 东城区 if no wheel was
                    // turned.
                    callback.onSure(current(provincePicker), current(cityPicker), current(districtPicker));
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
            }
        });
        // A touch outside closes the dialog without calling onCancel; only the cancel button
        // reports that.
        setCanceledOnTouchOutside(true);

        // Full width at the screen bottom with a transparent window background, so only the
        // layout's own background shows.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
    }

    /**
     * Any other picker is the city wheel, the only other one with this listener.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == provincePicker) {
            fillCities();
        } else {
            fillDistricts();
        }
    }

    /**
     * Resets the city wheel to index 0, then refills the districts, because the old city index may
     * not exist in the new province.
     */
    private void fillCities() {
        setValues(cityPicker, CityData.cities(provincePicker.getValue()));
        fillDistricts();
    }

    /**
     * Reads both wheels' current values. For a province without '/' the result is the single 市辖区
     * entry.
     */
    private void fillDistricts() {
        setValues(districtPicker, CityData.districts(provincePicker.getValue(), cityPicker.getValue()));
    }

    /**
     * Shows the names on the wheel from the first one. The displayed values are cleared first,
     * because NumberPicker checks them against the range it has at that moment.
     */
    private static void setValues(NumberPicker picker, List<String> names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // names must not be empty, or the maximum becomes -1 and NumberPicker throws. CityData
        // never returns an empty list.
        picker.setMaxValue(names.size() - 1);
        // The array length must equal max - min + 1, which holds here because both come from
        // names.
        picker.setDisplayedValues(names.toArray(new String[0]));
        // Always restarts at the first entry, dropping the previous selection.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static String current(NumberPicker picker) {
        // The value is an index into the displayed names because setValues fixes the minimum at 0.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    /**
     * colorRes is a colour resource id resolved through the stored context. An id that is not a
     * colour throws Resources.NotFoundException.
     */
    public void setBarColor(int colorRes) {
        barLayout.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public void setSureBtnColor(int colorRes) {
        sureButton.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setCancelBtnColor(int colorRes) {
        cancelButton.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * INVISIBLE, not GONE, so the hint keeps its space and the rows below do not move.
     */
    public void hideCityHint() {
        cityHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Colour of the band behind the selected row.
     */
    public void setSelectBackgroundColor(int colorRes) {
        selectBackground.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Text colour of the wheels (API 29 and above; earlier versions keep the theme colour).
     */
    public void setSelectTextColor(int colorRes) {
        // NumberPicker.setTextColor exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            int color = ContextCompat.getColor(context, colorRes);
            provincePicker.setTextColor(color);
            cityPicker.setTextColor(color);
            districtPicker.setTextColor(color);
        }
    }

    /**
     * Both methods are called from the button handlers just before the dialog is dismissed.
     */
    public interface OnClickCallback {
        void onCancel();

        void onSure(String province, String city, String district);
    }
}
