/*
 * Empty package-private class with no fields or methods.
 */
package homemvp;

class CmdInterfaceMap {
}
