#!/bin/sh
# Starts the stand-in z/OS FTP server on 127.0.0.1 (build it first: mvn -B install at the repo root).
# Usage: stubs/ftp/zosftp.sh PORT ROOT USER PASSWORD   (PORT 0 picks a free port; ROOT is created)
DIR=$(cd "$(dirname "$0")" && pwd)
exec java -cp "$DIR/target/com.ibm.etools.ftp.core-1.0.0.jar:$DIR/target/lib/*" \
  com.ibm.ws390.pmt.stubs.zosftp.ZosFtpServer "$@"
