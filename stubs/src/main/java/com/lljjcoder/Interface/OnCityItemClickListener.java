/* Stand-in for the lljjcoder CityPicker library's OnCityItemClickListener (library not served): told the picked province, city and district, or that the picker was cancelled. */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
