/*
 * Enum-like class for flow-control settings. NONE takes its integer from native code, and the next
 * two constants are numbered consecutively after it. swigToEnum maps an integer back to its
 * constant.
 */
package ralvodex;

public final class UARTAT_FLOW_CONTROL_T {
  public static final UARTAT_FLOW_CONTROL_T UARTAT_FLOW_CONTROL_NONE = new UARTAT_FLOW_CONTROL_T("UARTAT_FLOW_CONTROL_NONE", javaupm_uartatJNI.UARTAT_FLOW_CONTROL_NONE_get());
  public static final UARTAT_FLOW_CONTROL_T UARTAT_FLOW_CONTROL_HARD = new UARTAT_FLOW_CONTROL_T("UARTAT_FLOW_CONTROL_HARD");
  public static final UARTAT_FLOW_CONTROL_T UARTAT_FLOW_CONTROL_SOFT = new UARTAT_FLOW_CONTROL_T("UARTAT_FLOW_CONTROL_SOFT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first, then scans all three constants. For example, if NONE
   * is 0, the values are 0, 1 and 2, and each is found directly. An unknown value throws
   * IllegalArgumentException.
   */
  public static UARTAT_FLOW_CONTROL_T swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + UARTAT_FLOW_CONTROL_T.class + " with value " + swigValue);
  }

  private UARTAT_FLOW_CONTROL_T(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private UARTAT_FLOW_CONTROL_T(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private UARTAT_FLOW_CONTROL_T(String swigName, UARTAT_FLOW_CONTROL_T swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static UARTAT_FLOW_CONTROL_T[] swigValues = { UARTAT_FLOW_CONTROL_NONE, UARTAT_FLOW_CONTROL_HARD, UARTAT_FLOW_CONTROL_SOFT };
  /**
   * Its initializer runs after the constants above are built, by textual order, so resetting it to
   * 0 does not change their values.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
