#!/bin/bash
# Starts the backend replacements (see ../shared/BACKEND.md): stubs/server/server.py, which stands in
# for the app's own server on every host it names and for the weather service, on 127.0.0.1:80 and :443
# (needs root), with fresh state and a fresh certificate in stubs/run/; then stubs/parse/start.sh if present.
# Tests run with -Djdk.net.hosts.file=src/test/hosts -Djavax.net.ssl.trustStore=stubs/run/truststore.jks
# -Djavax.net.ssl.trustStorePassword=changeit. Idempotent: a running instance is stopped first.
set -euo pipefail
stubs=$(cd "$(dirname "$0")" && pwd)
run=$stubs/run
"$stubs/stop.sh"
mkdir -p "$run"
rm -rf "$run/state.json" "$run/photos" "$run/server.log"
"$stubs/server/mkcert.sh" "$run" "$stubs/../src/test/hosts"
nohup python3 "$stubs/server/server.py" "$run" >"$run/server.log" 2>&1 </dev/null &
answers() {  # HTTP status of a GET of an unknown path on the server, with the host name and certificate
  curl -s -o /dev/null -w '%{http_code}' --connect-to ::127.0.0.1: --cacert "$run/ca.crt" "$1"
}
for i in $(seq 50); do
  if [ -f "$run/server.pid" ] && [ "$(answers http://api.example/)" = 404 ] && [ "$(answers https://www.agri-portal.example/)" = 404 ]; then
    echo "stubs server running (pid $(cat "$run/server.pid")), log $run/server.log"
    if [ -x "$stubs/parse/start.sh" ]; then "$stubs/parse/start.sh"; fi
    exit 0
  fi
  sleep 0.2
done
echo "stubs server did not start; see $run/server.log" >&2
cat "$run/server.log" >&2
exit 1
