/* Stand-in for the lljjcoder CityPicker library's CityBean (library not served): a city, with its districts. */
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {

    private final String name;

    private final List<DistrictBean> districts = new ArrayList<>();

    public List<DistrictBean> getDistrictList() {
        return districts;
    }

    public CityBean(String name) {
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
