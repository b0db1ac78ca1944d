#!/usr/bin/env bash
# Starts the app: the replacement server in its own process, then the app under Robolectric (the
# Android host here) in a second JVM, which prints the foreground activity and writes a screenshot
# (target/screenshot.png). Usage: bash stubs/run-app.sh
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q process-test-classes
mvn -B -ntp -q dependency:build-classpath -Dmdep.outputFile=target/run.classpath -Dmdep.includeScope=test
CP="target/test-classes:target/classes:$(cat target/run.classpath)"
TLS=target/stub-tls.p12
free_port() { python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])'; }
HTTP=$(free_port); HTTPS=$(free_port)
java -cp "$CP" say.whatever.stub.StubServer "$HTTP" "$HTTPS" "$TLS" &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
java -Drobolectric.usePreinstrumentedJars=false -XX:TieredStopAtLevel=1 -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote --add-opens=java.base/java.io=ALL-UNNAMED \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$HTTP" -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="$HTTPS" \
  -Djavax.net.ssl.trustStore="$TLS" -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
  -cp "$CP" org.junit.runner.JUnitCore say.whatever.stub.AppLauncher
