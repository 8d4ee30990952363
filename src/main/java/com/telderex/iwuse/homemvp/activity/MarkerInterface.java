/*
 * Empty interface with no methods or constants, so implementing it adds only a type.
 */
package com.telderex.iwuse.homemvp.activity;

public interface MarkerInterface {
	
}
