#!/usr/bin/env bash
# Resource step: unpacks the AARs copied by maven-dependency-plugin, puts their classes on the
# class path and runs aapt over the app's and the libraries' resources (R classes and the resource
# apk that Robolectric loads).
set -e -o pipefail
cd "$(dirname "$0")"
framework=$1
out=target/aar/unpacked
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in target/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  classes=target/test-classes
  [ -f "target/aar/main/$name.aar" ] && classes=target/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
  done
  [ "$classes" = target/test-classes ] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.ap_ 2>&1 | { grep -v "nothing matches overlay" || true; }
