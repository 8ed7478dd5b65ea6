/*
 * Declares the JNI entry points that UARTAT and the two enum classes call. It loads the native
 * library when the class is first initialized, which happens before any of these methods or enum
 * getters can run. Instance methods take the raw object handle first and the owning wrapper
 * second. The constructors return a new handle, and delete_UARTAT frees one.
 */
package ralvodex;

public class javaupm_uartatJNI {
  public final static native String getVersion();
  /**
   * These enum getters supply the integer codes that the enum classes store during their own
   * initialization.
   */
  public final static native int UARTAT_FLOW_CONTROL_NONE_get();
  public final static native int UARTAT_RESPONSE_CODE_OK_get();
  public final static native int UARTAT_RESPONSE_CODE_CONNECT_get();
  public final static native int UARTAT_RESPONSE_CODE_RING_get();
  public final static native int UARTAT_RESPONSE_CODE_NO_CARRIER_get();
  public final static native int UARTAT_RESPONSE_CODE_ERROR_get();
  public final static native int UARTAT_RESPONSE_CODE_NO_DIALTONE_get();
  public final static native int UARTAT_RESPONSE_CODE_BUSY_get();
  public final static native int UARTAT_RESPONSE_CODE_NO_ANSWER_get();
  /**
   * Both constructors return a handle that the calling UARTAT constructor then owns.
   */
  public final static native long new_UARTAT__SWIG_0(long jarg1, long jarg2);
  public final static native long new_UARTAT__SWIG_1(String jarg1, long jarg2);
  public final static native void delete_UARTAT(long jarg1);
  public final static native String UARTAT_readStr(long jarg1, UARTAT jarg1_, long jarg2);
  public final static native int UARTAT_writeStr(long jarg1, UARTAT jarg1_, String jarg2);
  public final static native void UARTAT_setBaudrate(long jarg1, UARTAT jarg1_, long jarg2);
  public final static native void UARTAT_setResponseWaitTime(long jarg1, UARTAT jarg1_, long jarg2);
  public final static native boolean UARTAT_dataAvailable(long jarg1, UARTAT jarg1_, long jarg2);
  public final static native boolean UARTAT_commandMode(long jarg1, UARTAT jarg1_, String jarg2, long jarg3);
  public final static native boolean UARTAT_inCommandMode(long jarg1, UARTAT jarg1_);
  public final static native void UARTAT_drain(long jarg1, UARTAT jarg1_);
  public final static native String UARTAT_commandWithResponse(long jarg1, UARTAT jarg1_, String jarg2, long jarg3);
  public final static native String UARTAT_commandWaitFor(long jarg1, UARTAT jarg1_, String jarg2, long jarg3, String jarg4, long jarg5);
  public final static native void UARTAT_command(long jarg1, UARTAT jarg1_, String jarg2);
  public final static native String UARTAT_stringCR2LF(long jarg1, UARTAT jarg1_, String jarg2);
  public final static native void UARTAT_setFlowControl(long jarg1, UARTAT jarg1_, int jarg2);
  public final static native boolean UARTAT_find(long jarg1, UARTAT jarg1_, String jarg2, String jarg3);
  public final static native void UARTAT_filterCR(long jarg1, UARTAT jarg1_, boolean jarg2);

  static {
    try {
        // System.loadLibrary maps the name to a platform file name, such as libjavaupm_uartat.so
        // on Linux.
        System.loadLibrary("javaupm_uartat");
    } catch (UnsatisfiedLinkError e) {
      // A failed load prints the error and ends the whole JVM with status 1, so callers never see
      // this class half-initialized.
      System.err.println("Native code library failed to load. \n" + e);
      System.exit(1);
    }
  }
}
