#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# Unpacks the AARs (classes.jar + libs/*.jar -> target/classes), merges all res/ with aapt, generates R for
# the app and every library package, builds the resource apk and Robolectric's test_config.properties.
set -euo pipefail
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }
rm -rf "$T/aars" "$T/r"; mkdir -p "$T/aars" "$T/classes" "$T/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=()
for f in "$T"/aar/*.aar; do
  a=$T/aars/$(basename "$f" .aar); unz "$f" "$a"
  for j in "$a"/classes.jar "$a"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$T/classes"; done
  [ -d "$a/res" ] && res+=(-S "$a/res")
  [ -s "$a/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$a/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$FW" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -J "$T/r" -F "$T/resources.ap_"
javac -nowarn --release 8 -d "$T/classes" $(find "$T/r" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.brinetra.yiyi
PROPS
