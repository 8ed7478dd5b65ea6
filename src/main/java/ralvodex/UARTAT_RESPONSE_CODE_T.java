/*
 * Enum-like class for the response codes. Each of the eight constants takes its integer from a
 * native getter when the class initializes. swigToEnum maps a received integer back to the
 * matching constant, and toString yields the constant's name.
 */
package ralvodex;

public final class UARTAT_RESPONSE_CODE_T {
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_OK = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_OK", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_OK_get());
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_CONNECT = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_CONNECT", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_CONNECT_get());
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_RING = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_RING", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_RING_get());
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_NO_CARRIER = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_NO_CARRIER", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_NO_CARRIER_get());
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_ERROR = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_ERROR", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_ERROR_get());
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_NO_DIALTONE = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_NO_DIALTONE", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_NO_DIALTONE_get());
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_BUSY = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_BUSY", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_BUSY_get());
  public static final UARTAT_RESPONSE_CODE_T UARTAT_RESPONSE_CODE_NO_ANSWER = new UARTAT_RESPONSE_CODE_T("UARTAT_RESPONSE_CODE_NO_ANSWER", javaupm_uartatJNI.UARTAT_RESPONSE_CODE_NO_ANSWER_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path succeeds when a code equals its position in swigValues. Otherwise the loop
   * checks all eight constants and the first match wins, so two constants sharing a code resolve
   * to the earlier one. No match throws IllegalArgumentException.
   */
  public static UARTAT_RESPONSE_CODE_T swigToEnum(int swigValue) {
    // Bounds are checked before indexing, so a negative or too-large code falls through to the
    // scan instead of raising ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + UARTAT_RESPONSE_CODE_T.class + " with value " + swigValue);
  }

  private UARTAT_RESPONSE_CODE_T(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Also sets swigNext, so a later constant without an explicit value would be numbered on from
   * this one.
   */
  private UARTAT_RESPONSE_CODE_T(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private UARTAT_RESPONSE_CODE_T(String swigName, UARTAT_RESPONSE_CODE_T swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The order here fixes the fast-path positions. The array is built after the constants above, so
   * none of its entries are null.
   */
  private static UARTAT_RESPONSE_CODE_T[] swigValues = { UARTAT_RESPONSE_CODE_OK, UARTAT_RESPONSE_CODE_CONNECT, UARTAT_RESPONSE_CODE_RING, UARTAT_RESPONSE_CODE_NO_CARRIER, UARTAT_RESPONSE_CODE_ERROR, UARTAT_RESPONSE_CODE_NO_DIALTONE, UARTAT_RESPONSE_CODE_BUSY, UARTAT_RESPONSE_CODE_NO_ANSWER };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
