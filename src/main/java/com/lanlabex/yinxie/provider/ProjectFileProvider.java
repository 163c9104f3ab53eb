/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package com.lanlabex.yinxie.provider;

import androidx.core.content.FileProvider;

public class ProjectFileProvider extends FileProvider {

}
