/*
 * Declares an empty type with no fields or methods, so its class identity is its only content.
 */
package com.lanlabex.yinxie.bean.eventbus;

public class HomeEvent {
}
