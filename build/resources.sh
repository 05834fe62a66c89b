#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path,
# compiles the app's and the AARs' resources with aapt into target/app.ap_ and writes R for
# each package, and the file that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T
exec 8>$T/.resources.lock
flock 8
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aar-classes $T/classes $T/test-aar-classes $T/generated-sources/r
# AARs that only the tests use (Robolectric brings them).
TEST_ONLY='^androidx[.]test'
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  dest=$T/aar-classes
  [[ $name =~ $TEST_ONLY ]] && dest=$T/test-aar-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]; }
  done
  touch "$dir/.done"
done
# Maven compiles against its output folder: the AARs' classes go there too.
[ -f $T/classes/.aars ] || { cp -a $T/aar-classes/. $T/classes/ && touch $T/classes/.aars; }

AP=$T/app.ap_
if [ -f $AP ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $AP | head -1)" ]; then
  exit 0
fi
args=(-f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res)
packages=(com.app.qqzb com.app.vipc)
for dir in $T/aar/*/; do
  [[ $(basename "$dir") =~ $TEST_ONLY ]] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package "${args[@]}" -F $AP.tmp -J $T/generated-sources/r --custom-package com.app.qqzb -m
for p in "${packages[@]:1}"; do
  aapt package "${args[@]}" -J $T/generated-sources/r --custom-package "$p" -m
done
mv $AP.tmp $AP
mkdir -p $T/test-aar-classes/com/android/tools
cat > $T/test-aar-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$AP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.app.qqzb
PROPS
