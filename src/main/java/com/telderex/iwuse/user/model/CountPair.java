/*
 * Holds two int counters, first and second, both starting at zero.
 */
package com.telderex.iwuse.user.model;

public class CountPair {
	/** FirstCount  */
	public int first = 0;
	/** SecondCount */
	public int second =0;
}
