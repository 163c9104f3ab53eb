/*
 * Declares a single method through which an implementer supplies its View.
 */
package com.lanlabex.yinxie.common.ioc;

import android.view.View;

public interface ContentView {
    View getContentView();
}
