/*
 * A FileProvider subclass that adds nothing; serves files as content URIs.
 */
package com.velvodex.facecompare2019.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
