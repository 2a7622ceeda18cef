#!/usr/bin/env bash
# Stops the replacement for the app's hosted Parse backend that start.sh started (parse-server, then
# its PostgreSQL cluster in stubs/run/pg). Run as root, any cwd; does nothing when neither runs.
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
run="$(cd "$here/.." && pwd)/run"
if [ -f "$run/parse.pid" ]; then
  pid="$(cat "$run/parse.pid")"
  if grep -qs "parse/index.js" "/proc/$pid/cmdline"; then
    kill "$pid"
    for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
  fi
  rm -f "$run/parse.pid"
fi
if [ -f "$run/pg/data/postmaster.pid" ]; then
  (cd / && runuser -u postgres -- /usr/lib/postgresql/15/bin/pg_ctl -D "$run/pg/data" -m fast -w -s stop) || true
fi
exit 0
