/*
 * Holds one subject level as an id, a name and a status code; getBaseName returns name as the
 * BaseSelectBean label.
 */
package com.lanlabex.yinxie.bean;

/**
 * 专业级别
 */
public class FindSubjectLevelBean extends BaseSelectBean {
    private String id;
    private String name;
    /**
     * A primitive int, so a level whose status was never set reads 0, not the value 1.
     */
    private int status;//1 需要上传审核照片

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getBaseName() {
        return name;
    }
}
