#!/bin/bash
# Build helper (not app code): runs Debian's aapt once over the app's res/ and every unpacked AAR's res/,
# making R.java for the app and each library package, and the resource APK Robolectric reads.
set -e
FRAMEWORK="$1"
T=target
# Unpack each AAR once: its classes.jar into target/classes, its res/ for aapt.
mkdir -p $T/aars $T/classes
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$f" -d "$d" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    # aapt 1 refuses <id name="..."/>; write it as <item type="id" .../>
    [ -f "$d/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/g' "$d/res/values/values.xml"
  fi
done
args=(); pkgs=()
for d in $T/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
