#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, jetifies the two support-library ones,
# runs Debian's aapt over src/main/res and every AAR's res/ (R with constant ids + the resource
# package Robolectric reads), and puts the AAR classes on the class path.
# Usage: build/android-res.sh BASEDIR BUILDDIR FRAMEWORK_RES JETIFIER_CLASSPATH_FILE
set -euo pipefail
base=$1; out=$2; fw=$3; jcp=$(cat "$4")
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
stamp="$out/android/stamp"
# Nothing to do when neither the resources, the manifest nor the AARs changed since the last run.
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$out"/aar/main "$out"/aar/test -newer "$stamp" -print -quit)" ]; then exit 0; fi
jar="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}/bin/jar"

unpack() { # $1 = main|test
  local dir="$out/aar/$1-x"; rm -rf "$dir"; mkdir -p "$dir"
  for a in "$out/aar/$1"/*.aar; do
    [ -e "$a" ] || continue
    local name; name=$(basename "$a" .aar)
    case "$name" in library-3.1.0|picasso-*)
      java -cp "$jcp" "$base/build/Jetify.java" "$a" "$out/aar/$name-jetified.aar" >/dev/null
      a="$out/aar/$name-jetified.aar";;
    esac
    mkdir -p "$dir/$name"; (cd "$dir/$name" && "$jar" xf "$a")
  done
}
unpack main; unpack test

res=(); pkgs=()
for d in "$out"/aar/main-x/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$out/generated-sources/r" "$out/android"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -J "$out/generated-sources/r" -F "$out/android/resources.ap_" -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

mkdir -p "$out/classes" "$out/test-aar-classes"
for j in "$out"/aar/main-x/*/classes.jar "$out"/aar/main-x/*/libs/*.jar; do
  [ -e "$j" ] && (cd "$out/classes" && "$jar" xf "$j")
done
for j in "$out"/aar/test-x/*/classes.jar; do
  [ -e "$j" ] && (cd "$out/test-aar-classes" && "$jar" xf "$j")
done
rm -rf "$out/classes/META-INF/MANIFEST.MF"
mkdir -p "$out/test-config/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=de.brivolia.ngop.android\n' \
  "$base/src/main/AndroidManifest.xml" "$out/android/resources.ap_" > "$out/test-config/com/android/tools/test_config.properties"
touch "$stamp"
