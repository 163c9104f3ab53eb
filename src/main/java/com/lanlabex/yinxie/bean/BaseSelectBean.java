/*
 * Base for items in the selection lists. Each item keeps a selected flag, false until set, and
 * supplies its display text through getBaseName.
 */
package com.lanlabex.yinxie.bean;

import java.io.Serializable;

/**
 * 选择列表（SelectItemActivity / SelectMoreItemActivity）的一项
 */
public abstract class BaseSelectBean implements Serializable {
    private boolean isSelect;

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * 列表中显示的名称
     */
    public abstract String getBaseName();
}
