#!/usr/bin/env bash
# Build preparation, run by Maven (maven-antrun-plugin, generate-sources):
# unpacks the AARs' classes onto the class paths, makes R and the resource apk with Debian's aapt,
# generates the player's AIDL interface with Debian's aidl, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r $T/generated-sources/aidl

# 1. AARs: classes.jar (and libs/*.jar) into the class path; androidx.test* into test classes only
if [ ! -f $T/aar-x/.stamp ] || [ -n "$(find $T/aars -newer $T/aar-x/.stamp -name '*.aar' | head -1)" ]; then
  for aar in $T/aars/*.aar; do
    n=$(basename "$aar" .aar); d=$T/aar-x/$n
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    case $n in androidx.test*) dest=$T/test-classes;; *) dest=$T/classes;; esac
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $dest; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d $dest; fi; done
  done
  rm -f $T/classes/META-INF/MANIFEST.MF $T/test-classes/META-INF/MANIFEST.MF
  touch $T/aar-x/.stamp
fi

# 2. Resources: R for the app and every AAR that has resources, and the resource apk
APK=$T/luoofm-res.apk
if [ ! -f $APK ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar-x/.stamp -newer $APK 2>/dev/null | head -1)" ]; then
  args=(-S src/main/res); pkgs=()
  for d in $T/aar-x/*/; do
    if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
  assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
  extra=$(IFS=:; echo "${pkgs[*]}")
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    --extra-packages "$extra" -F $APK
fi

# 3. AIDL
if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' | while read -r f; do
    if grep -q '^interface\|^oneway interface' "$f"; then aidl -Isrc/main/aidl -o$T/generated-sources/aidl "$f"; fi
  done
fi

# 4. Robolectric finds the manifest, resources and assets through this file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$APK
android_custom_package=net.zendebex.LuooFM
PROPS
