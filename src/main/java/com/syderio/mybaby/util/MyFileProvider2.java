/*
 * A second FileProvider subclass without added behaviour, so another provider can be declared
 * separately.
 */
package com.syderio.mybaby.util;

import androidx.core.content.FileProvider;

public class MyFileProvider2 extends FileProvider {
}
