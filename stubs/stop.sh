#!/bin/bash
# Stops what stubs/start.sh started: the replacement server (by its pid file) and stubs/parse/stop.sh if present.
stubs=$(cd "$(dirname "$0")" && pwd)
pidfile=$stubs/run/server.pid
if [ -f "$pidfile" ]; then
  pid=$(cat "$pidfile")
  # only a process that is this server (a pid can be reused after a reboot)
  if grep -qs 'stubs/server/server.py' "/proc/$pid/cmdline" && kill "$pid"; then
    for i in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$pidfile"
fi
if [ -x "$stubs/parse/stop.sh" ]; then "$stubs/parse/stop.sh"; fi
exit 0
