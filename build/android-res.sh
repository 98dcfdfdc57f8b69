#!/usr/bin/env bash
# Android part of the Maven build: AAR classes -> class dirs, aapt (v1) -> R.java + resources apk,
# and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
B="$1"; T="$B/target"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=mobi.renlenor

# unzip each AAR copied by maven-dependency-plugin into target/aar/<scope>/<name>/
for scope in main test; do
  for a in "$T/aar/$scope"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"
    if ! [ -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; unzip -qo "$a" -d "$d"
      # aapt v1 rejects a format on framework attrs re-declared inside <declare-styleable> (aapt2 accepts it)
      [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    fi
  done
done

# AAR classes.jar (+ libs/*.jar) -> target/classes (main) and target/test-classes (test-only)
extract() { # <unpacked-aar-root> <dest>
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
extract "$T/aar/main" "$T/classes"
extract "$T/aar/test" "$T/test-classes"

# aapt: app res and assets first (highest priority), then every AAR's res as overlay; R for app + every AAR package
RES=(-S "$B/src/main/res" -A "$B/src/main/assets"); PKGS=()
for d in "$T"/aar/main/*/; do
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  [ -d "${d}assets" ] && RES+=(-A "${d}assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
