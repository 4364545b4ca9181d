#!/bin/sh
# Runs the IVP server or client of the IVP sample EJBs (build first: mvn -B install at the repository root).
#   ./ivp.sh server PORT [DATABASE]   the container with the IVP beans, H2 database file DATABASE
#                                      (default target/ivp/ivpdb), ORB and name service on 127.0.0.1:PORT
#   ./ivp.sh client PORT [A B]        runs the IVP through the project's IIOP stubs (policies A B, default 1 2)
cd "$(dirname "$0")" || exit 1
CP="target/classes:$(cat target/ivp.classpath)" || exit 1
JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"
ORB_FLAGS="-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true"
case "$1" in
  server) shift; exec "$JAVA" $ORB_FLAGS -cp "$CP" com.ibm.ws390.samples.ivp.IVPServer "$@" ;;
  client) shift; exec "$JAVA" $ORB_FLAGS -Dcom.sun.corba.ee.ORBUseDynamicStub=false -cp "$CP" com.ibm.ws390.samples.ivp.IVPClient "$@" ;;
  *) echo "usage: $0 server PORT [DATABASE] | client PORT [A B]" >&2; exit 2 ;;
esac
