/*
 * Carries an int event type and an optional payload of any type to EventBus subscribers.
 */
package com.lanlabex.yinxie.base;

/**
 * EventBus 事件：2 打分完成，3 报名完成，4 微信支付结果（t 为 errCode）
 */
public class BaseEvent<T> {
    private int type;
    private T t;

    /**
     * The payload stays null here.
     */
    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, T t) {
        this.type = type;
        this.t = t;
    }

    public int getType() {
        return type;
    }

    public T getT() {
        return t;
    }
}
