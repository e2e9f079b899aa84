/*
 * Another bare FileProvider subclass, in the utils package, adding no behaviour.
 */
package com.velvodex.facecompare2019.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
