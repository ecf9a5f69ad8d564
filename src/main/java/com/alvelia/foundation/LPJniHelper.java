/*
 * Empty public class with no fields, methods or native declarations.
 */
package com.alvelia.foundation;

public class LPJniHelper {
}
