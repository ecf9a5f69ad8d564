/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.syderio.mybaby.contract;

public interface MarkerViews {
}
