#!/usr/bin/env bash
# bash run.sh test  : builds and runs all tests
# bash run.sh start : starts the stand-ins and MainAct under Robolectric, prints its screen, writes target/screen.png
# Both run inside a network namespace with loopback alone: nothing the app sends leaves this machine.
set -euo pipefail
cd "$(dirname "$0")"
case "${1:-}" in
  test) goal="test" ;;
  start) goal="test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false" ;;
  *) echo "usage: bash run.sh test|start"; exit 2 ;;
esac
# Outside the namespace: fetch what Maven needs (no app code runs here).
mvn -q -B test-compile dependency:resolve dependency:resolve-plugins
mvn -q -B dependency:get -Dartifact=org.apache.maven.surefire:surefire-junit4:3.2.5
exec unshare -n sh -c "ip link set lo up; ip link set lo multicast on; ip route add 224.0.0.0/4 dev lo src 127.0.0.1; mvn -o -B $goal"
