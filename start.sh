#!/bin/bash
# Starts the app in its host (Robolectric) with the stand-in server: bash start.sh [URL]
cd "$(dirname "$0")"
port=${STANDIN_PORT:-18089}
java stubs/server/StandInServer.java "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.5; done
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.url="$1" \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port"
