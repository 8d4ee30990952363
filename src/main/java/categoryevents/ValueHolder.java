/*
 * Mutable pair of an arbitrary value and an integer flags field with a fixed starting constant.
 */
package categoryevents;

public class ValueHolder {
  public Object value;
  public int flags = 5242881;
}
