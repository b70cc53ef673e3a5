#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run by the pom in generate-sources:
# unpack the AARs onto the class paths, unpack PullToRefresh's apklib (sources and res), and make
# R, the resource apk and the merged manifest with Debian's aapt, then tell Robolectric where they are.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=$PWD/target
mkdir -p "$t/apklib" "$t/classes" "$t/test-classes/com/android/tools" "$t/android" "$t/generated-sources/r" "$t/aar/x"

# Each AAR once: its classes.jar and libs/*.jar go straight into the class output folder.
unpack() { # aar dir, classes dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$t/aar/x/$(basename "$aar" .aar)"
        if [ ! -d "$d" ]; then
            unzip -q -o "$aar" -d "$d"
            for jar in "$d"/classes.jar "$d"/libs/*.jar; do
                # exit code 11: a jar that holds nothing outside META-INF (support-v4 is only a POM's worth)
                if [ -e "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; fi
            done
        fi
    done
}
unpack "$t/aar/main-aars" "$t/classes"
unpack "$t/aar/test-aars" "$t/test-classes"

ptr="$t/apklib/pulltorefresh"
if [ ! -d "$ptr" ]; then
    unzip -q -o "$t"/aar/main-aars/com.github.chrisbanes.pulltorefresh.library-*.apklib -d "$ptr"
fi

# The app's res first (the leftmost -S wins), then each library's; every library whose classes read
# their own R gets one through --extra-packages.
res=(-S src/main/res -S "$ptr/res")
pkgs=com.pelvevik.modle:com.handmark.pulltorefresh.library
for d in "$t"/aar/x/*/; do
    case "$d" in "$t"/aar/x/androidx.*) continue;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done

# The merged manifest: support-compat's component factory on the application.
sed 's|<application|<application android:appComponentFactory="android.support.v4.app.CoreComponentFactory"|' \
    src/main/AndroidManifest.xml > "$t/android/AndroidManifest.xml"

aapt package -f -m --auto-add-overlay -M "$t/android/AndroidManifest.xml" -I "$framework" "${res[@]}" -A src/main/assets \
    --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/android/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$t/android/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=com.elvera.yunlianshangjia
EOF
