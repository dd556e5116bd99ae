#!/usr/bin/env bash
# Android build step for Maven: unpacks the aar libraries onto the class paths, compiles the
# resources with Debian's aapt into R and a resource apk, and tells Robolectric where they are.
# Usage: android-resources.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2

unpack() { # <folder of aars> <classes folder>
    for aar in "$1"/*.aar; do
        dir="${aar%.aar}"
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
    done
}

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# The libraries read their own R classes at run time, so each gets one (--extra-packages).
res=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aars/main/*/; do
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/myvansales.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/myvansales.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bribenex.myvansales
PROPERTIES
