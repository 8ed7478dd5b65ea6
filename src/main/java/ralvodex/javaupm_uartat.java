/*
 * Exposes the native library's version string through the JNI bindings.
 */
package ralvodex;

public class javaupm_uartat {
  public static String getVersion() {
    return javaupm_uartatJNI.getVersion();
  }

}
