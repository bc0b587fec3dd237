#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes into target/classes, makes R
# from the app's and the libraries' resources with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
x=target/aar-x
rm -rf "$x" target/generated-sources/r
mkdir -p "$x" target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() pkgs=()
for aar in target/aars/*.aar; do
    d="$x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    # META-INF/*.kotlin_module must stay: Kotlin finds top-level functions through it
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
    for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# SmartRefreshLayout's kernel, header (and what it builds on) and Glide 3 name the old support library: point them at AndroidX
rm -rf target/support-x
for jar in target/support-jars/*.jar "$x"/refresh-*/classes.jar; do unzip -qo "$jar" -d target/support-x; done
find target/support-x -name '*.class' -print0 | xargs -0 python3 tools/androidx.py
cp -r target/support-x/. target/classes/
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}:io.mega.megablelib")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J target/generated-sources/r -F target/app.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/app.ap_
android_custom_package=com.mitetro.ring
PROPS
