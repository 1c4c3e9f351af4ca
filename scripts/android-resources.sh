#!/usr/bin/env bash
# Unpacks the support library's .aar files and runs aapt, as the Android build would:
# each aar's classes go into the build's classes, its res/ is one more resource folder, and its
# package gets its own R class. The test aars' classes go to aar/test-classes for surefire.
# Usage: scripts/android-resources.sh TARGET_DIR (run by Maven in generate-sources).
set -euo pipefail
target=$1
unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$target/aar/test-classes" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/aar/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aar/test/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/aar/test-classes" -x 'META-INF/*'
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
