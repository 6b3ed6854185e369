#!/bin/bash
# Android build steps Maven has no plugin for: unpacks the library AARs (classes onto the class path), compiles the
# app's res with theirs by Debian's aapt (R classes and resources.ap_), builds the asset database from its SQL, and
# writes the files that Robolectric and the server stand-in read.  Usage: build/android.sh <build directory>
set -e
T=$1
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/generated-sources/r-cardview" "$T/assets"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/assets" "$T/test-classes/com/android/tools"
RES=() PKG=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  mkdir -p "$d" && (cd "$d" && unzip -qo "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j" -x 'META-INF/*')
  done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKG+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
[ -f src/main/sql/AKFdb.sql ] && sqlite3 "$T/assets/AKFdb" < src/main/sql/AKFdb.sql
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" -A "$T/assets" --extra-packages "$(IFS=:; echo "${PKG[*]}")"
# src/main/java/androidx/cardview/R.java holds another table's numbers and stays out of the compile (pom.xml);
# the generated class takes its place from a root where that exclude does not match
mkdir -p "$T/generated-sources/r-cardview/generated" && mv "$T/generated-sources/r/androidx/cardview/R.java" "$T/generated-sources/r-cardview/generated/"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zenmevia.akf
android_merged_assets=$T/assets
P
# the app's host names, answered by the server stand-in (stubs/server) on this machine
echo "127.0.0.1 service.example api.example planner.example files-host.example api-host.example files.example" > "$T/hosts"
[ -f "$T/stub.p12" ] || keytool -genkeypair -alias stub -keyalg RSA -dname CN=planner.example \
  -ext SAN=dns:planner.example,dns:service.example,dns:api.example,dns:files-host.example,dns:api-host.example,dns:files.example \
  -validity 3650 -storetype PKCS12 -keystore "$T/stub.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
