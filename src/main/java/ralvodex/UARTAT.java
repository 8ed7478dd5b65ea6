/*
 * Wraps a native UARTAT object behind a Java handle. Each public constructor asks the native layer
 * to create the object and takes ownership of it. Every other method forwards the stored handle,
 * plus this wrapper, to a static native call in javaupm_uartatJNI. The handle lives until delete
 * runs, either explicitly or from finalize during garbage collection.
 */
package ralvodex;

public class UARTAT {
  /**
   * Address of the native object; it becomes 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object; both public constructors set it.
   */
  protected transient boolean swigCMemOwn;

  protected UARTAT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so native calls receive an empty handle instead of a
   * NullPointerException being thrown here.
   */
  protected static long getCPtr(UARTAT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the ownership flag is cleared before the native delete and the
   * handle is zeroed afterwards, so a second call, or finalize after an explicit delete, frees
   * nothing twice. A wrapper that does not own its object only drops the handle. Call no other
   * method afterwards, since it would pass a 0 handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        javaupm_uartatJNI.delete_UARTAT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UARTAT(long tx, long rx) {
    this(javaupm_uartatJNI.new_UARTAT__SWIG_0(tx, rx), true);
  }

  public UARTAT(String path, long baud) {
    this(javaupm_uartatJNI.new_UARTAT__SWIG_1(path, baud), true);
  }

  public String readStr(long maxLen) {
    return javaupm_uartatJNI.UARTAT_readStr(swigCPtr, this, maxLen);
  }

  public int writeStr(String data) {
    return javaupm_uartatJNI.UARTAT_writeStr(swigCPtr, this, data);
  }

  public void setBaudrate(long baudrate) {
    javaupm_uartatJNI.UARTAT_setBaudrate(swigCPtr, this, baudrate);
  }

  public void setResponseWaitTime(long ms) {
    javaupm_uartatJNI.UARTAT_setResponseWaitTime(swigCPtr, this, ms);
  }

  public boolean dataAvailable(long timeoutMS) {
    return javaupm_uartatJNI.UARTAT_dataAvailable(swigCPtr, this, timeoutMS);
  }

  public boolean commandMode(String dataToSend, long times) {
    return javaupm_uartatJNI.UARTAT_commandMode(swigCPtr, this, dataToSend, times);
  }

  public boolean inCommandMode() {
    return javaupm_uartatJNI.UARTAT_inCommandMode(swigCPtr, this);
  }

  public void drain() {
    javaupm_uartatJNI.UARTAT_drain(swigCPtr, this);
  }

  public String commandWithResponse(String dataToSend, long waitTimeMS) {
    return javaupm_uartatJNI.UARTAT_commandWithResponse(swigCPtr, this, dataToSend, waitTimeMS);
  }

  public String commandWaitFor(String dataToSend, long waitTimeMS, String searchFor, long lookForMs) {
    return javaupm_uartatJNI.UARTAT_commandWaitFor(swigCPtr, this, dataToSend, waitTimeMS, searchFor, lookForMs);
  }

  public void command(String dataToSend) {
    javaupm_uartatJNI.UARTAT_command(swigCPtr, this, dataToSend);
  }

  public String stringCR2LF(String str) {
    return javaupm_uartatJNI.UARTAT_stringCR2LF(swigCPtr, this, str);
  }

  public void setFlowControl(UARTAT_FLOW_CONTROL_T flow_control) {
    // The native side receives the constant's integer value, not the Java object.
    javaupm_uartatJNI.UARTAT_setFlowControl(swigCPtr, this, flow_control.swigValue());
  }

  public boolean find(String data, String search) {
    return javaupm_uartatJNI.UARTAT_find(swigCPtr, this, data, search);
  }

  public void filterCR(boolean filter) {
    javaupm_uartatJNI.UARTAT_filterCR(swigCPtr, this, filter);
  }

}
