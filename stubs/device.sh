#!/bin/sh
# Stand-in for the device on the USB serial port (the Arduino / droid), which is hardware and is
# not rebuilt here. It makes a pseudo serial port with socat, linked as /dev/ttyUSB0 (or the name
# given as the first argument) so that Serial.list() lists it, and joins the other end to this
# terminal: type the device's lines (#F:50, RA120 90, MemTgt 2) and see what the program sends.
# Linking under /dev needs root. Ctrl-C ends it.
exec socat "pty,raw,echo=0,link=${1:-/dev/ttyUSB0}" STDIO
