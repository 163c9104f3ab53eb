// Stand-in for the city picker library's ProvinceBean (com.lljjcoder citypickerview, not served by any registry).
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
