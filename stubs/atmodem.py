#!/usr/bin/env python3
"""A stand-in for an AT command device (a modem or radio module on a UART), on a pseudo-terminal.

Prints the device path as its first line, then answers there like a modem until it is killed:
in command mode each line up to CR is answered (AT, ATI, ATD<number>, ATH, ATZ; else ERROR);
ATD goes to data mode, where every byte is sent back; +++ gives OK and command mode again.
"""
import os
import pty
import tty

NAME = "ralvodex AT modem stand-in"


def answer(line):
    if line in ("AT", "ATH", "ATZ"):
        return ["OK"], False
    if line == "ATI":
        return [NAME, "OK"], False
    if line.startswith("ATD") and len(line) > 3:
        return ["CONNECT"], True
    return ["ERROR"], False


def main():
    master, far = pty.openpty()
    tty.setraw(far)
    print(os.ttyname(far), flush=True)
    data_mode, line, plus = False, b"", 0
    while True:
        out = b""
        for byte in os.read(master, 1024):
            if byte == ord("+"):
                plus += 1
                if plus == 3:
                    out += b"\r\nOK\r\n"
                    data_mode, line, plus = False, b"", 0
                continue
            held, plus = b"+" * plus + bytes([byte]), 0
            if data_mode:
                out += held
            elif byte == ord("\r"):
                replies, data_mode = answer((line + held).decode("ascii", "replace").strip())
                out += b"".join(b"\r\n" + r.encode() + b"\r\n" for r in replies)
                line = b""
            else:
                line += held
        os.write(master, out)


if __name__ == "__main__":
    main()
