/* Stand-in for the lljjcoder CityPicker library's DistrictBean (library not served): a district. */
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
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
