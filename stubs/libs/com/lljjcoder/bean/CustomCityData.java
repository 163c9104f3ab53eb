// Stand-in for the city picker library's CustomCityData (com.lljjcoder citypickerview, not served by any
// registry): one area with an id, a name and its sub-areas.
package com.lljjcoder.bean;

import java.util.List;

public class CustomCityData {
    private final String id;
    private final String name;
    private List<CustomCityData> list;

    public CustomCityData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CustomCityData> getList() {
        return list;
    }

    public void setList(List<CustomCityData> list) {
        this.list = list;
    }
}
