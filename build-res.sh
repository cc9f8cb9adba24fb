#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the classpath and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=$(realpath -m "${1:-target}")
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
resdirs=()
pkgs=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
        find "$dir" -path '*/res/values*/*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item name="\1" type="id"/>|g' {} +
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# Test-only AARs (Robolectric's androidx.test parts): their classes go on the test classpath.
for aar in $T/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    unzip -q -o -p "$aar" classes.jar > $T/test-aar-classes.jar && unzip -q -o $T/test-aar-classes.jar -d $T/test-classes 'androidx/*'
done
rm -f $T/test-aar-classes.jar
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.nortalia.win11launcher.computerlauncher
PROPS
