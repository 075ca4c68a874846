#!/bin/bash
# Builds the app's resources with aapt: R.java for the app and every library, and target/resources.ap_.
# Puts each AAR's classes on the class paths (androidx.test's on the test class path only).
# Usage: bash aapt.sh [gen-dir] [resources.ap_]
set -e
cd "$(dirname "$0")"
gen=${1:-target/generated-sources/r}
apk=${2:-target/resources.ap_}
mkdir -p "$gen" target/classes target/test-classes
res=() pkgs=()
for file in $(find target/aars -name '*.aar' | sort); do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  manifest=$aar/AndroidManifest.xml
  case "$aar" in */androidx/*) classes=target/test-classes ;; *) classes=target/classes ;; esac
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$classes"
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  [ -s "$aar/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$apk"
