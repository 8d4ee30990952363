/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telderex.iwuse.product.adapter;

class EmptyPlaceholderB {
}
