// Stand-in for the city picker library's CityConfig (com.lljjcoder citypickerview, not served by any registry).
// The stand-in picker is a plain list dialog: the wheel styling options are accepted and have no effect.
package com.lljjcoder.citywheel;

public class CityConfig {
    /**
     * The library's WheelType also has PRO and PRO_CITY; this stub has only the three-level value.
     */
    public enum WheelType { PRO_CITY_DIS }

    private final Builder builder;

    private CityConfig(Builder builder) {
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public String getConfirmText() {
        return builder.confirmText;
    }

    public String getCancelText() {
        return builder.cancelText;
    }

    /** Province, city and district selected when the picker opens. */
    public String[] getDefaults() {
        return new String[]{builder.province, builder.city, builder.district};
    }

    public static class Builder {
        private String title = "选择城市", confirmText = "确定", cancelText = "取消", province, city, district;

        public Builder title(String title) { this.title = title; return this; }
        public Builder confirmText(String text) { confirmText = text; return this; }
        public Builder cancelText(String text) { cancelText = text; return this; }
        public Builder province(String name) { province = name; return this; }
        public Builder city(String name) { city = name; return this; }
        public Builder district(String name) { district = name; return this; }
        /**
         * The type is ignored here, while the library's CityConfig stores it to choose how many
         * wheels the picker shows.
         */
        public Builder setCityWheelType(WheelType type) { return this; }
        // wheel styling
        public Builder titleTextSize(int size) { return this; }
        public Builder titleTextColor(String color) { return this; }
        public Builder titleBackgroundColor(String color) { return this; }
        public Builder confirTextColor(String color) { return this; }
        public Builder confirmTextSize(int size) { return this; }
        public Builder cancelTextColor(String color) { return this; }
        public Builder cancelTextSize(int size) { return this; }
        public Builder showBackground(boolean show) { return this; }
        public Builder visibleItemsCount(int count) { return this; }
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { return this; }
        public Builder setLineHeigh(int height) { return this; }
        public Builder setShowGAT(boolean show) { return this; }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
