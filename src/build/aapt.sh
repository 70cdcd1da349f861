#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files into target/aar/NAME/ and runs Debian's
# aapt on src/main/res and the AARs' res folders. Each classes.jar is also unpacked into
# target/classes, which is on the compile and test class path. The R classes go to
# target/generated-sources/r, the resource table to target/resources.ap_, and Robolectric's
# test_config.properties to target/robolectric.
set -e
cd "$(dirname "$0")/../.."
top=$(pwd); t=$top/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/robolectric/com/android/tools"
# Packages whose sources use R without an import get their own R as well.
res=(-S src/main/res)
pkgs=unnamed:com.opera.android:com.opera.android.downloads:com.opera.android.hub.views.common
pkgs=$pkgs:com.opera.android.hub.views.details.summary:com.opera.android.news.push
for a in "$t"/aar-files/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  if [ ! -f "$d/classes.jar" ]; then
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*' || [ $? = 11 ]  # 11: nothing but META-INF
  fi
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/robolectric/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.opera.mini.android
P
