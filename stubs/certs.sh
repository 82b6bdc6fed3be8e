#!/bin/bash
# Build helper (not app code): makes the stub servers' self-signed certificate for the host names
# the app fixes, and the trust store the test and start JVMs use (-Djavax.net.ssl.trustStore).
set -e
cd target
[ -f stub-keystore.jks ] && [ -f stub-truststore.jks ] && exit 0
# Copies of the tree on one machine share one certificate, so a stub already holding port 443 is trusted.
SHARED=/tmp/stub-certs
if [ -f $SHARED/stub-keystore.jks ] && [ -f $SHARED/stub-truststore.jks ]; then
  cp $SHARED/stub-keystore.jks $SHARED/stub-truststore.jks . && exit 0
fi
rm -f stub-keystore.jks stub-truststore.jks stub.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=panel.example \
  -ext SAN=dns:panel.example,dns:trial-api.example,dns:ipapi.co,dns:geocoding-api.open-meteo.com,dns:api.open-meteo.com,ip:127.0.0.1 \
  -keystore stub-keystore.jks -storepass changeit -keypass changeit -storetype JKS >/dev/null 2>&1
keytool -exportcert -alias stub -keystore stub-keystore.jks -storepass changeit -file stub.cer >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file stub.cer -keystore stub-truststore.jks -storepass changeit -storetype JKS >/dev/null 2>&1
mkdir -p $SHARED && cp stub-keystore.jks stub-truststore.jks $SHARED/
