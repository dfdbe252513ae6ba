#!/usr/bin/env bash
# The start: builds if needed, then runs the app under Robolectric (AppHost) against the stub server.
# Usage: bash start.sh [data file] < commands   (or -Dmmpartner.server=URL in JAVA_OPTS for another server)
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dmmpartner.data="${1:-}" $JAVA_OPTS \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.elnodex.mmpartner.AppHost
