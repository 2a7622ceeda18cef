#!/bin/bash
# Makes the TLS material that stands in for the real https hosts' certificates: a throw-away CA, a
# server certificate whose SANs are every host of src/test/hosts, and the Java truststore
# (<run>/truststore.jks, password "changeit") that the test JVM trusts via javax.net.ssl.trustStore.
# Usage: mkcert.sh <run dir> <hosts file>
set -euo pipefail
run=$1 hosts=$2
sans=$(grep -v '^\s*#' "$hosts" | awk '{for (i = 2; i <= NF; i++) print "DNS:" $i}' | sort -u | paste -sd, -)
cd "$run"
rm -f ca.* server.* truststore.jks
openssl req -x509 -newkey rsa:2048 -nodes -days 365 -subj "/CN=KrishiGyan stubs test CA" \
  -addext "basicConstraints=critical,CA:TRUE" -addext "keyUsage=critical,keyCertSign,cRLSign" \
  -keyout ca.key -out ca.crt 2>/dev/null
openssl req -newkey rsa:2048 -nodes -subj "/CN=krishigyan-stubs" -keyout server.key -out server.csr 2>/dev/null
printf 'subjectAltName=%s\nbasicConstraints=CA:FALSE\nkeyUsage=digitalSignature,keyEncipherment\nextendedKeyUsage=serverAuth\n' \
  "$sans" > server.ext
openssl x509 -req -in server.csr -CA ca.crt -CAkey ca.key -CAcreateserial -days 365 -extfile server.ext \
  -out server.crt 2>/dev/null
keytool -importcert -noprompt -alias krishigyan-stubs-ca -file ca.crt -keystore truststore.jks \
  -storetype JKS -storepass changeit >/dev/null 2>&1
