/*
 * Holds an app type, "APPS" by default, and a space image string.
 */
package com.telderex.iwuse.memvp.model;

public class UserBackgroundCondition {

    public String appType    = "APPS";
    public String spaceImage;

}
