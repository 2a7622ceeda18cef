#!/usr/bin/env bash
# Starts the replacement for the app's hosted Parse backend, fresh each time (run as root, any cwd):
# PostgreSQL 15 + PostGIS on 127.0.0.1:5433 (cluster in stubs/run/pg, run by the postgres OS user)
# and parse-server (index.js) on http://127.0.0.1:1337/parse. stop.sh stops both.
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
run="$(cd "$here/.." && pwd)/run"
pgbin=/usr/lib/postgresql/15/bin
pg="$run/pg"

bash "$here/stop.sh"
[ -d "$here/node_modules" ] || (cd "$here" && npm ci --no-audit --no-fund)

mkdir -p "$run"
rm -rf "$pg" "$run/parse-logs"
mkdir -p "$pg"
chown postgres:postgres "$pg"
cd /
runuser -u postgres -- "$pgbin/initdb" -D "$pg/data" -U postgres -A trust -E UTF8 --locale=C -N >"$run/pg-initdb.log"
runuser -u postgres -- "$pgbin/pg_ctl" -D "$pg/data" -l "$pg/postgres.log" -w -s start \
  -o "-p 5433 -c listen_addresses=127.0.0.1 -c unix_socket_directories='' -c fsync=off"
psql -h 127.0.0.1 -p 5433 -U postgres -qc 'CREATE DATABASE parse'
psql -h 127.0.0.1 -p 5433 -U postgres -d parse -qc 'CREATE EXTENSION postgis'

nohup node "$here/index.js" </dev/null >"$run/parse.log" 2>&1 &
echo $! >"$run/parse.pid"
for _ in $(seq 120); do
  if curl -sf http://127.0.0.1:1337/parse/health >/dev/null; then
    echo "parse-server up: http://127.0.0.1:1337/parse (postgres 127.0.0.1:5433)"; exit 0
  fi
  kill -0 "$(cat "$run/parse.pid")" 2>/dev/null || break
  sleep 0.5
done
echo "parse-server did not start; $run/parse.log:" >&2
tail -n 30 "$run/parse.log" >&2
exit 1
