/*
 * Holds one exam place as an id and a name; getBaseName overrides BaseSelectBean's method by
 * returning name, so both always match.
 */
package com.lanlabex.yinxie.bean;

/**
 * 考点
 */
public class PlaceBean extends BaseSelectBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getBaseName() {
        return name;
    }
}
