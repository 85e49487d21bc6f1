#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts the classes of every AAR on
# the class path (Maven puts none there) and makes the R classes with Debian's aapt from
# src/main/res and the AARs' resources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

main_list=$(tr ':' '\n' < "$target/aars.txt" | grep -v '^$' || true)
test_list=$(tr ':' '\n' < "$target/aars-test.txt" | grep -v '^$' || true)

packages=()
res_args=()
for aar in $test_list; do
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    if grep -qxF "$aar" <<< "$main_list"; then out=$target/classes; else out=$target/test-classes; fi
    if [ ! -f "$dir/.unpacked" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -d "$dir/res" ] && python3 "$base/build/fix-aar-res.py" "$dir/res"
        touch "$dir/.unpacked"
    fi
    if [ ! -f "$out/.aars/$name" ]; then
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        mkdir -p "$out/.aars" && touch "$out/.aars/$name"
    fi
    # Only main AARs with resources of their own get an R class
    if [ "$out" = "$target/classes" ] && [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages+=("$pkg")
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    fi
done

# A small package that declares the framework entries newer than Debian's framework-res (API 29)
extra=$target/framework-extra.apk
if [ ! -f "$extra" ]; then
    aapt package -f -M "$base/build/framework-extra/AndroidManifest.xml" -S "$base/build/framework-extra/res" \
        -I /usr/share/android-framework-res/framework-res.apk -F "$extra" -x
fi

stamp=$target/generated-sources/r/.stamp
newest=$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ ! -f "$stamp" ] || [ -n "$newest" ]; then
    rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${res_args[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk -I "$extra" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" \
        -J "$target/generated-sources/r" -F "$target/resources.ap_"
    touch "$stamp"
fi

# Robolectric reads the app's manifest and resources from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cysaria
PROPS
