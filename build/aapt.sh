#!/usr/bin/env bash
# Run by the build before compiling. Unpacks the AARs that copy-dependencies left in target/aar:
# their classes join the class path (test-only ones the test class path), and their res/ and
# package names go to aapt, which writes R for the app and for each library, and the resource apk
# that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/../target"
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes test-classes generated-sources/r
res=()
packages=()
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  case $dir in */androidx.test*) classes=test-classes ;; *) classes=classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J generated-sources/r -F resources.ap_
