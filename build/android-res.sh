#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go on the class paths (androidx.test's,
# which Robolectric brings, on the test one only). Then aapt links the app's res with theirs, writes R for
# the app and for each library that has resources, and packs target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar"
for aar in $(find "$t/aars" -name '*.aar' | sort); do
    rel=${aar#"$t"/aars/}
    d=$t/aar/${rel//\//_}
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    case "$aar" in */androidx/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    mkdir -p "$out"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
done
res=() packages=()
for d in "$t"/aar/*; do
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
