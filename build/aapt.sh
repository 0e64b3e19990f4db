#!/usr/bin/env bash
# Build step (run by the pom in generate-sources):
#  - unpacks every AAR (target/aar-files/*.aar) and puts its classes into target/classes, so the compile
#    and test class paths see them;
#  - runs Debian's aapt over src/main/res and each AAR's res/ to make R for the app, the photo
#    chooser library and each AAR package, and the resource package Robolectric loads;
#  - names that package to Robolectric through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

stamp=$target/aar-classes.stamp
if [[ ! -f $stamp ]]; then
  rm -rf "$aar"
  for f in "$target"/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    mkdir -p "$aar/$n" && unzip -qo "$f" -d "$aar/$n"
  done
  for d in "$aar"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [[ -f $j ]] && { unzip -qo "$j" -d "$classes" 2>/dev/null || true; }
    done
  done
  touch "$stamp"
fi

res_args=(-S "$base/src/main/res")
pkgs=(com.teltenex.app.library.mutiphotochoser)
for d in "$aar"/*/; do
  [[ -d ${d}res ]] && res_args+=(-S "${d}res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  [[ -n $p ]] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=$base/src/main/assets
asset_args=()
asset_prop=
if [[ -d $assets ]]; then
  asset_args=(-A "$assets")
  asset_prop="android_merged_assets=$assets"
fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  "${asset_args[@]}" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.landevex.app
$asset_prop
PROPS
