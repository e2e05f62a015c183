#!/usr/bin/env bash
# Joins the AARs into the build: their classes into target/classes (the test AARs' into
# target/test-classes), their resources beside the app's for aapt, which writes R and the
# resource package that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res_args=(-S "$base/src/main/res")
for kind in main test; do
  classes=$target/classes; [ "$kind" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # unzip answers 11 where a jar has no META-INF to leave out
      [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]; }
    done
    [ "$kind" = main ] && [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  done
done
r_dir=$target/generated-sources/r
mkdir -p "$r_dir"
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.v7.cardview:com.facebook.common:com.facebook.share \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" -A "$base/src/main/assets" -J "$r_dir" -F "$target/resources.ap_"
# The app keeps its own android/Manifest.java (the C2D_MESSAGE permission name).
rm -f "$r_dir/com/zalvetor/footylightx/android/Manifest.java"
