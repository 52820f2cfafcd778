#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that target/aar holds (classes into
# target/classes, resources for aapt) and the classes of those in target/aar-classes, runs aapt once over the app's and the AARs' resources to
# make every R class the code imports, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
packages="com.calsalia.wii.pub:com.calsalia.wii.workbench:com.calsalia.wii.user:lib.app.platform.home"
packages="$packages:com.calsalia.app.maia.webkit:com.calsalia.app.maia.feedback:com.calsalia.app.maia.scancode:com.calsalia.app.maia.base"
packages="$packages:app.dialog:com.calsalia.app.maia.image"
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar")
    if [ -f "$dir/classes.jar" ]; then (cd $T/classes && jar xf "../aar-res/$name/classes.jar"); fi
    if [ -d "$dir/res/values" ]; then
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done
for aar in $T/aar-classes/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -d "$T/aar-res/$name" ]; then
    mkdir -p "$T/aar-res/$name"
    (cd "$T/aar-res/$name" && jar xf "../../../$aar" classes.jar && cd ../../classes && jar xf "../aar-res/$name/classes.jar")
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --extra-packages "$packages" -I $FRAMEWORK -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
