/*
 * Enum with a single constant, INSTANCE, giving one shared value of this type.
 */
package com.lanlabex.yinxie.utils.record;

public enum ComposeFactory {
    INSTANCE;

}
