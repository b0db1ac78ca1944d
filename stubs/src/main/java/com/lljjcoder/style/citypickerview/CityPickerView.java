/* Stand-in for the lljjcoder CityPicker library's CityPickerView (library not served): a bottom dialog with province and city wheels over a small bundled list (com/lljjcoder/cities.txt), reporting the pick. */
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A single shared instance holds the config and listener, so both must be set before
 * showCityPicker, and they carry over to later calls; with no config, the builder defaults are
 * used. The resource is parsed once into province, city and district beans. Each line holds a type
 * letter (P, C or D), a separator character and a name; lines under three characters or starting
 * with # are skipped. The default province and city are matched by name, falling back to the first
 * row, and picking a province refills the city wheel at its top row. Confirm reports the current
 * wheel positions; cancelling the dialog reports onCancel unless confirm ran first.
 */
public class CityPickerView {

    private static final String DATA_FILE = "/com/lljjcoder/cities.txt";
    private static CityPickerView instance;

    private List<ProvinceBean> provinces;
    private CityConfig config;
    private OnCityItemClickListener listener;

    private CityPickerView() {
    }

    public static synchronized CityPickerView getInstance() {
        if (instance == null) {
            instance = new CityPickerView();
        }
        return instance;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker(Context context) {
        final List<ProvinceBean> data = provinces();
        final CityConfig cfg = config != null ? config : new CityConfig.Builder(context).build();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(color(cfg.getTitleBackgroundColor(), 0xFFF5F5F5));
        int pad = dp(context, 12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = text(context, cfg.getCancelText(), cfg.getCancelTextSize(), cfg.getCancelTextColor());
        TextView title = text(context, cfg.getTitle(), cfg.getTitleTextSize(), cfg.getTitleTextColor());
        title.setGravity(Gravity.CENTER);
        TextView confirm = text(context, cfg.getConfirmText(), cfg.getConfirmTextSize(), cfg.getConfirmTextColor());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final WheelPicker provinceWheel = new WheelPicker(context);
        final WheelPicker cityWheel = new WheelPicker(context);
        provinceWheel.setVisibleItemCount(cfg.getVisibleItems());
        cityWheel.setVisibleItemCount(cfg.getVisibleItems());
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        int startProvince = Math.max(0, indexOf(data, cfg.getDefaultProvince()));
        provinceWheel.setData(data);
        provinceWheel.setSelectedItemPosition(startProvince);
        List<CityBean> startCities = data.isEmpty() ? new ArrayList<CityBean>() : data.get(startProvince).getCityList();
        cityWheel.setData(startCities);
        cityWheel.setSelectedItemPosition(Math.max(0, indexOf(startCities, cfg.getDefaultCity())));
        provinceWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object item, int position) {
                cityWheel.setData(((ProvinceBean) item).getCityList());
                cityWheel.setSelectedItemPosition(0);
            }
        });

        final boolean[] picked = {false};
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked[0] = true;
                dialog.dismiss();
                if (listener == null || data.isEmpty()) {
                    return;
                }
                ProvinceBean province = data.get(provinceWheel.getCurrentItemPosition());
                CityBean city = province.getCityList().isEmpty() ? null
                        : province.getCityList().get(cityWheel.getCurrentItemPosition());
                // The province-city picker has no district wheel; the city's first district is reported.
                DistrictBean district = city == null || city.getDistrictList().isEmpty() ? null
                        : city.getDistrictList().get(0);
                listener.onSelected(province, city, district);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (!picked[0] && listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!cfg.isShowBackground()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    private static int indexOf(List<?> items, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Reads the bundled list once. */
    private synchronized List<ProvinceBean> provinces() {
        if (provinces != null) {
            return provinces;
        }
        List<ProvinceBean> list = new ArrayList<>();
        InputStream in = CityPickerView.class.getResourceAsStream(DATA_FILE);
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
                ProvinceBean province = null;
                CityBean city = null;
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() < 3 || line.startsWith("#")) {
                        continue;
                    }
                    String name = line.substring(2).trim();
                    switch (line.charAt(0)) {
                        case 'P':
                            province = new ProvinceBean(name);
                            list.add(province);
                            city = null;
                            break;
                        case 'C':
                            if (province != null) {
                                city = new CityBean(name);
                                province.getCityList().add(city);
                            }
                            break;
                        case 'D':
                            if (city != null) {
                                city.getDistrictList().add(new DistrictBean(name));
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (IOException e) {
                // A broken file leaves what was read so far.
            }
        }
        provinces = list;
        return list;
    }

    private static TextView text(Context context, String text, int sp, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color(color, Color.BLACK));
        return view;
    }

    private static int color(String value, int fallback) {
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
