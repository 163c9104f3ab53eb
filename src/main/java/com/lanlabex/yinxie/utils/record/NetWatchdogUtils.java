package com.lanlabex.yinxie.utils.record;

/**
 * 网络变化监听（预览页只声明了字段，尚未使用）
 */
public class NetWatchdogUtils {
}
