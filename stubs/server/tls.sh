#!/bin/sh
# Makes the stand-in server's key store and the client's trust store (target/tls), once per build tree.
set -e
D=target/tls
[ -f $D/trust.jks ] && exit 0
mkdir -p $D
SAN=$(grep -v '^#' stubs/server/hosts | tr -s ' ' '\n' | grep '\.' | grep -v '^127\.' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext "SAN=$SAN,ip:127.0.0.1,ip:::1" -keystore $D/server.jks -storepass changeit -keypass changeit -noprompt
keytool -exportcert -alias standin -keystore $D/server.jks -storepass changeit -file $D/standin.crt
keytool -importcert -alias standin -file $D/standin.crt -keystore $D/trust.jks -storepass changeit -noprompt
