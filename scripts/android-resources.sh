#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes and
# generates R for the app and every AAR package with aapt.
set -e
AAR=target/aar
GEN=target/generated-sources/r
mkdir -p target/classes "$GEN"
RES_ARGS=()
PACKAGES=com.torlanix:app.ui
for aar in "$AAR"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$AAR/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../$name.aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd target/classes && jar xf "../../$dir/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
    fi
done
rm -rf target/classes/META-INF/*.kotlin_module
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$GEN" -F target/resources.ap_ --extra-packages "$PACKAGES"
