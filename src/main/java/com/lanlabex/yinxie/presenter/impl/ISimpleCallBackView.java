/*
 * Receives one outcome of an operation: a typed result or an error message.
 */
package com.lanlabex.yinxie.presenter.impl;

public interface ISimpleCallBackView<T> {

    void success(T result);

    void error(String msg);
}
