#!/bin/bash
# Run by Maven in generate-sources: explodes the AARs that copy-dependencies put in
# target/aar/{main,test}, puts their classes on the class path (target/classes,
# target/test-classes) and makes R.java and resources.ap_ with Debian's aapt.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)

explode() { # $1 = folder of AARs, $2 = classes folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        local x="$target/aar-x/$(basename "$aar" .aar)"
        if [ ! -f "$x.done" ] || [ "$aar" -nt "$x.done" ] || [ ! -f "$2/.$(basename "$x")" ]; then
            rm -rf "$x"; mkdir -p "$x"
            (cd "$x" && jar xf "$aar")
            for j in "$x"/classes.jar "$x"/libs/*.jar; do
                [ -f "$j" ] && (cd "$2" && jar xf "$j")
            done
            rm -rf "$2/META-INF"
            touch "$x.done" "$2/.$(basename "$x")"
        fi
    done
}
explode "$target/aar/main" "$target/classes"
explode "$target/aar/test" "$target/test-classes"

# R for the app, the stand-ins' resources (stubs/res) and each AAR that has resources; the
# app's -S comes first
res=(-S "$base/src/main/res" -S "$base/stubs/res")
pkgs=()
for aar in "$target"/aar/main/*.aar; do
    [ -e "$aar" ] || continue
    x="$target/aar-x/$(basename "$aar" .aar)"
    if [ -d "$x/res" ]; then
        res+=(-S "$x/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
done
gen="$target/r-tmp"
rm -rf "$gen"; mkdir -p "$gen" "$target/generated-sources/r" "$target/empty-sourcepath"
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" "${assets[@]}" "${extra[@]}" -J "$gen" -F "$target/resources.ap_"

# copy an R.java only when it changed, or every build recompiles everything
(cd "$gen" && find . -name R.java) | while read -r f; do
    dest="$target/generated-sources/r/$f"
    if ! cmp -s "$gen/$f" "$dest"; then
        mkdir -p "$(dirname "$dest")"; cp "$gen/$f" "$dest"
    fi
done
