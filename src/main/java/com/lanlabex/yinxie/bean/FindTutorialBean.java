/*
 * Holds one tutorial option as an int id, a name and a hint text, stored in fields of its own
 * rather than id and name.
 */
package com.lanlabex.yinxie.bean;

/**
 * 教辅
 */
public class FindTutorialBean extends BaseSelectBean {
    private int baseId;
    private String baseName;
    private String courseHint;//html

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    /**
     * Has the same signature as the getBaseName other BaseSelectBean subclasses override, so it
     * overrides it too and returns whatever setBaseName stored.
     */
    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getCourseHint() {
        return courseHint;
    }

    public void setCourseHint(String courseHint) {
        this.courseHint = courseHint;
    }
}
