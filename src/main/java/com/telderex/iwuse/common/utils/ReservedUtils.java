/*
 * Declares a class with no fields or methods.
 */
package com.telderex.iwuse.common.utils;

public class ReservedUtils {
}
