/*
 * Declares a one-method callback that receives the clicked item's int position.
 */
package com.lanlabex.yinxie.common.dialog;

public interface DialogCallBack {
    //回调点击事件
    void onClick(int position);
}
