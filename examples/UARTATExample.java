/*
 * Prints the library version, then drives a modem on the serial path in the first argument through
 * plain commands, a dial awaiting CONNECT, and an escape to command mode.
 */
import ralvodex.UARTAT;
import ralvodex.javaupm_uartat;

public class UARTATExample {
  public static void main(String[] args) {
    System.out.println("Version: " + javaupm_uartat.getVersion());
    UARTAT modem = new UARTAT(args[0], 115200);
    modem.filterCR(true);
    System.out.println("AT:" + modem.commandWithResponse("AT\r", 500));
    System.out.println("ATI:" + modem.commandWithResponse("ATI\r", 500));
    System.out.println("ATD5551234 waiting for CONNECT:" + modem.commandWaitFor("ATD5551234\r", 1000, "CONNECT", 1000));
    System.out.println("Back in command mode: " + modem.commandMode("+++", 3));
    modem.delete();
  }
}
