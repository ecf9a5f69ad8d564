/*
 * FileProvider subclass with no added behaviour, usable as its own declared provider class.
 */
package com.syderio.mybaby.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
