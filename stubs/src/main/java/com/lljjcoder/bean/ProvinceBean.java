/* Stand-in for the lljjcoder CityPicker library's ProvinceBean (library not served): a province, with its cities. */
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {

    private final String name;

    private final List<CityBean> cities = new ArrayList<>();

    public List<CityBean> getCityList() {
        return cities;
    }

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Shown as the row text in the picker wheels. */
    @Override
    public String toString() {
        return name;
    }
}
