/*
 * Tests the UARTAT bindings end to end against a Python script that prints a device path on its
 * first output line. Each test gets a fresh process and modem from start, and stop releases both.
 * The helpers read the process's open descriptors and the stty report, so effects outside the
 * library can be checked.
 */
package ralvodex;

import static org.junit.Assert.*;

import java.io.*;
import org.junit.*;

/** Runs the library against the stand-in AT device in stubs/, a new one for each test. */
public class UARTATTest {
  private Process device;
  private String path;
  private UARTAT modem;

  @Before
  public void start() throws IOException {
    device = new ProcessBuilder("python3", "stubs/atmodem.py").start();
    // Blocks until the script prints its first line, so the path exists before the modem opens it.
    path = new BufferedReader(new InputStreamReader(device.getInputStream())).readLine();
    modem = new UARTAT(path, 115200);
  }

  @After
  public void stop() {
    modem.delete();
    device.destroy();
  }

  /**
   * Scans /proc/self/fd for links that resolve to the given file and returns the last matching
   * number, or -1 when none is open; deleteClosesTheDeviceAndLaterCallsThrow relies on that -1.
   */
  private long descriptorOf(String file) throws IOException {
    long fd = -1;
    for (File link : new File("/proc/self/fd").listFiles())
      if (file.equals(link.getCanonicalPath())) fd = Long.parseLong(link.getName());
    return fd;
  }

  private String stty() throws Exception {
    Process p = new ProcessBuilder("stty", "-F", path, "-a").start();
    // stty -a prints every setting and puts a dash before each flag that is off, which the
    // patterns in setsBaudrateAndFlowControl depend on.
    return new String(p.getInputStream().readAllBytes());
  }

  @Test
  public void versionIsTheProjectVersion() {
    assertEquals(System.getProperty("version"), javaupm_uartat.getVersion());
  }

  @Test
  public void writesAndReadsByPath() {
    assertEquals(3, modem.writeStr("AT\r"));
    assertEquals("\r\nOK\r\n", modem.readStr(64));
    assertEquals("", modem.readStr(64));
  }

  @Test
  public void opensOnDescriptorsAndLeavesThemOpen() throws Exception {
    try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
      long fd = descriptorOf(path);
      // One descriptor serves for both reading and writing, and the library must not close it:
      // after delete, the /proc entry still exists while the RandomAccessFile holds it.
      UARTAT line = new UARTAT(fd, fd);
      assertTrue(line.commandWithResponse("AT\r", 300).contains("OK"));
      line.delete();
      assertTrue(new File("/proc/self/fd/" + fd).exists());
    }
  }

  @Test
  public void constructorsThrowOnWhatCannotBeOpened() {
    RuntimeException e = assertThrows(RuntimeException.class, () -> new UARTAT("/dev/no-such-modem", 115200));
    assertTrue(e.getMessage().contains("/dev/no-such-modem"));
    assertThrows(RuntimeException.class, () -> new UARTAT(path, 12345));
    // 9999 is expected not to be an open descriptor here, so the descriptor constructor must fail
    // as well.
    assertThrows(RuntimeException.class, () -> new UARTAT(9999, 9999));
  }

  @Test
  public void drainLeavesNothingAvailable() {
    modem.writeStr("AT\r");
    assertTrue(modem.dataAvailable(1000));
    modem.drain();
    assertFalse(modem.dataAvailable(200));
  }

  @Test
  public void setsBaudrateAndFlowControl() throws Exception {
    modem.setBaudrate(9600);
    modem.setFlowControl(UARTAT_FLOW_CONTROL_T.UARTAT_FLOW_CONTROL_HARD);
    // The [^-] before crtscts requires RTS/CTS to be on rather than printed as -crtscts, and -ixon
    // shows that software flow control is off.
    assertTrue(stty().matches("(?s)speed 9600 baud.*[^-]crtscts.*-ixon.*"));
    modem.setFlowControl(UARTAT_FLOW_CONTROL_T.UARTAT_FLOW_CONTROL_SOFT);
    assertTrue(stty().matches("(?s).*-crtscts.*[^-]ixon.*"));
    assertThrows(RuntimeException.class, () -> modem.setBaudrate(12345));
  }

  @Test
  public void deleteClosesTheDeviceAndLaterCallsThrow() throws IOException {
    modem.delete();
    assertEquals(-1, descriptorOf(path));
    assertThrows(NullPointerException.class, () -> modem.readStr(1));
  }

  @Test
  public void responseCodesFromValues() {
    assertSame(UARTAT_RESPONSE_CODE_T.UARTAT_RESPONSE_CODE_ERROR, UARTAT_RESPONSE_CODE_T.swigToEnum(4));
    assertSame(UARTAT_RESPONSE_CODE_T.UARTAT_RESPONSE_CODE_NO_DIALTONE, UARTAT_RESPONSE_CODE_T.swigToEnum(6));
    // No constant carries the value 5, so the lookup throws instead of returning null.
    assertThrows(IllegalArgumentException.class, () -> UARTAT_RESPONSE_CODE_T.swigToEnum(5));
  }

  @Test
  public void commandWithResponseDrainsFirst() {
    // The OK reply is left unread; commandWithResponse must discard it first, or the ATI reply
    // would begin with that stale OK.
    modem.command("AT\r");
    assertTrue(modem.dataAvailable(1000));
    assertTrue(modem.commandWithResponse("ATI\r", 300).matches("\r\n[^\r]*stand-in\r\n\r\nOK\r\n"));
    assertEquals("\r\nERROR\r\n", modem.commandWithResponse("ATX\r", 300));
  }

  @Test
  public void dialsToDataModeAndEscapes() {
    long begun = System.currentTimeMillis();
    assertEquals("\r\nCONNECT\r\n", modem.commandWaitFor("ATD5551234\r", 1000, "CONNECT", 2000));
    // Returning within a second shows that commandWaitFor stops once CONNECT arrives instead of
    // waiting out its 2000 ms limit.
    assertTrue(System.currentTimeMillis() - begun < 1000);
    assertFalse(modem.inCommandMode());
    modem.writeStr("hello");
    assertEquals("hello", modem.readStr(64));
    assertTrue(modem.commandMode("+++", 3));
    assertTrue(modem.inCommandMode());
  }

  @Test
  public void filterCRTakesOutEveryCR() {
    modem.filterCR(true);
    assertEquals("\nOK\n", modem.commandWithResponse("AT\r", 300));
  }

  @Test
  public void textHelpersOnAReply() {
    String reply = modem.commandWithResponse("AT\r", 300);
    // Each of the four CRs in "\r\nOK\r\n" becomes an LF, so every CRLF pair turns into two LFs.
    assertEquals("\n\nOK\n\n", modem.stringCR2LF(reply));
    assertTrue(modem.find(reply, "OK"));
    assertFalse(modem.find(reply, "ERROR"));
  }
}
