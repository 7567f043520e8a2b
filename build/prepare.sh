#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the support library AARs' classes on the class path
# and makes R and the resource APK with Debian's aapt from src/main/res and the AARs' res/.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "${1:-$base/target}" && cd "${1:-$base/target}" && pwd)
aars=$out/aars
work=$out/aar-unpacked
gen=$out/generated-sources/r
mkdir -p "$work" "$gen" "$out/classes" "$out/test-classes"
res_args=() packages=()
unpack() { # $1 = aar, $2 = where its classes go; prints the unpacked folder
  local dir=$work/$(basename "$1" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && unzip -qo "$1"); }
  [ -f "$dir/classes.jar" ] && (cd "$2" && unzip -qo "$dir/classes.jar")
  echo "$dir"
}
for aar in "$aars"/main/*.aar; do
  dir=$(unpack "$aar" "$out/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$aars"/test/*.aar; do  # test-only AARs (Robolectric's androidx.test parts)
  [ -e "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes" >/dev/null
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"
# Robolectric (binary resources mode) finds the resource APK and manifest through this file.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=io.dcloud.H53CF7286
PROPS
