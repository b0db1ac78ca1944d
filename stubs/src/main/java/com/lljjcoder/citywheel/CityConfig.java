/* Stand-in for the lljjcoder CityPicker library's CityConfig (library not served): how the city picker looks (title bar texts, colours, sizes), which wheels it shows and what it starts on. */
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {

    /** Which wheels the picker shows. */
    public enum WheelType {
        /** Province and city. */
        PRO_CITY
    }

    private String title = "";
    private int titleTextSize = 18;
    private String titleTextColor = "#000000";
    private String titleBackgroundColor = "#f5f5f5";
    private String confirmText = "OK";
    private int confirmTextSize = 16;
    private String confirmTextColor = "#000000";
    private String cancelText = "Cancel";
    private int cancelTextSize = 16;
    private String cancelTextColor = "#000000";
    private WheelType wheelType = WheelType.PRO_CITY;
    private boolean showBackground = true;
    private int visibleItems = 5;
    private String defaultProvince;
    private String defaultCity;

    private CityConfig() {
    }

    public String getTitle() { return title; }
    public int getTitleTextSize() { return titleTextSize; }
    public String getTitleTextColor() { return titleTextColor; }
    public String getTitleBackgroundColor() { return titleBackgroundColor; }
    public String getConfirmText() { return confirmText; }
    public int getConfirmTextSize() { return confirmTextSize; }
    public String getConfirmTextColor() { return confirmTextColor; }
    public String getCancelText() { return cancelText; }
    public int getCancelTextSize() { return cancelTextSize; }
    public String getCancelTextColor() { return cancelTextColor; }
    public WheelType getWheelType() { return wheelType; }
    public boolean isShowBackground() { return showBackground; }
    public int getVisibleItems() { return visibleItems; }
    public String getDefaultProvince() { return defaultProvince; }
    public String getDefaultCity() { return defaultCity; }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder(Context context) {
        }

        public Builder title(String title) { config.title = title; return this; }
        public Builder titleTextSize(int sp) { config.titleTextSize = sp; return this; }
        public Builder titleTextColor(String color) { config.titleTextColor = color; return this; }
        public Builder titleBackgroundColor(String color) { config.titleBackgroundColor = color; return this; }
        public Builder confirmText(String text) { config.confirmText = text; return this; }
        public Builder confirmTextSize(int sp) { config.confirmTextSize = sp; return this; }
        public Builder confirTextColor(String color) { config.confirmTextColor = color; return this; }
        public Builder cancelText(String text) { config.cancelText = text; return this; }
        public Builder cancelTextSize(int sp) { config.cancelTextSize = sp; return this; }
        public Builder cancelTextColor(String color) { config.cancelTextColor = color; return this; }
        public Builder setCityWheelType(WheelType type) { config.wheelType = type; return this; }
        /** Whether the screen behind the picker is dimmed. */
        public Builder showBackground(boolean show) { config.showBackground = show; return this; }
        public Builder visibleItemsCount(int count) { config.visibleItems = count; return this; }
        /** Province the picker starts on (by name). */
        public Builder province(String name) { config.defaultProvince = name; return this; }
        /** City the picker starts on (by name). */
        public Builder city(String name) { config.defaultCity = name; return this; }

        /** Wrap-around wheels are not offered; the wheels stop at both ends. */
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }

        /** Custom row layouts are not offered; the wheels draw their own text rows. */
        public Builder setCustomItemLayout(int layoutRes) { return this; }
        public Builder setCustomItemTextViewId(int textViewId) { return this; }

        public CityConfig build() {
            return config;
        }
    }
}
