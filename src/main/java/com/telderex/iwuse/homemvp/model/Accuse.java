/*
 * Serializable record of an extType and extId pair with a reason string.
 */
package com.telderex.iwuse.homemvp.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Accuse implements Serializable {
    public String extType;
    public int extId = 0;
    public String reason;
}
