/*
 * Receives one outcome of an operation: a typed list or an error message.
 */
package com.lanlabex.yinxie.presenter.impl;

import java.util.List;

public interface ISimpleListCallBackView<T> {

    void success(List<T> list);

    void error(String msg);

}
