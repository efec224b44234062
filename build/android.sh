#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, runs Debian's aapt on the app's
# manifest, res and assets with the libraries' res (R classes and one resource apk), tells
# Robolectric where that apk is, and builds the JNI library keys for this machine.
# Arguments: target folder, java.home, the API base URL baked into libkeys.
set -euo pipefail
target=$1 javahome=$2 apiurl=$3
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar gen=$target/generated-sources/r extra=$target/build-res
mkdir -p "$aar" "$gen" "$extra/values" "$target/classes" "$target/app" "$target/native" "$target/tmp" \
  "$target/test-classes/com/android/tools"

packages=() resdirs=()
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar)
  rm -rf "${aar:?}/$name" && unzip -qo "$f" -d "$aar/$name"
  case $name in monitor-*|espresso-*) continue ;; esac
  [ -f "$aar/$name/classes.jar" ] && unzip -qo "$aar/$name/classes.jar" -d "$target/classes"
  if [ -d "$aar/$name/res" ]; then
    resdirs+=(-S "$aar/$name/res")
    # aapt v1 refuses framework attrs redeclared with a format (constraintlayout's values.xml).
    find "$aar/$name/res" -name '*.xml' -path '*values*' -exec \
      perl -pi -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g' {} +
  fi
  packages+=("$(grep -o 'package="[^"]*"' "$aar/$name/AndroidManifest.xml" | cut -d'"' -f2)")
done

# material's timepicker layouts refer forward to these two ids.
cat > "$extra/values/ids.xml" <<'XML'
<resources>
    <item type="id" name="material_clock_period_am_button"/>
    <item type="id" name="material_timepicker_ok_button"/>
</resources>
XML

aapt package -f -m --auto-add-overlay -0 "" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$extra" "${resdirs[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/app/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app/resources.ap_
android_custom_package=com.QuaveVex.SoundFX
PROPS

gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
  -DMAINCONFIG_B64="\"$(printf %s "$apiurl" | base64 -w0)\"" \
  "$base/src/main/c/keys.c" -o "$target/native/libkeys.so"
