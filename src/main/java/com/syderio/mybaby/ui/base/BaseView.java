/*
 * An empty generic class with a type parameter and no members.
 */
package com.syderio.mybaby.ui.base;

public class BaseView<V> {
}
