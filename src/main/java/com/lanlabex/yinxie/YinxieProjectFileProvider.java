/*
 * Subclasses the AndroidX FileProvider and adds no members of its own.
 */
package com.lanlabex.yinxie;

import androidx.core.content.FileProvider;

public class YinxieProjectFileProvider extends FileProvider {
}
