// Stand-in for the city picker library's CustomConfig (com.lljjcoder citypickerview, not served by any
// registry): the title and the areas the caller hands the picker; wheel styling has no effect.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {
    private final String title;
    private final List<CustomCityData> cityData;

    private CustomConfig(Builder builder) {
        title = builder.title;
        cityData = builder.cityData;
    }

    public String getTitle() {
        return title;
    }

    public List<CustomCityData> getCityData() {
        return cityData;
    }

    public static class Builder {
        private String title = "选择城市";
        private List<CustomCityData> cityData = new ArrayList<>();

        public Builder title(String title) { this.title = title; return this; }
        public Builder setCityData(List<CustomCityData> data) { cityData = data; return this; }
        // wheel styling
        public Builder visibleItemsCount(int count) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
