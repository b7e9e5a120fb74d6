#!/usr/bin/env bash
# Paso de recursos del build (lo llama Maven en generate-sources): desempaqueta los aar
# en las clases y genera con aapt las clases R (la app y cada libreria) y los recursos compilados.
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/aar-x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
pkgs=()
for dir in aar aar-test; do
    [ -d "$target/$dir" ] || continue
    out=$target/classes
    [ "$dir" = aar ] || out=$target/test-classes
    for aar in "$target/$dir"/*.aar; do
        x=$target/aar-x/$(basename "$aar" .aar)
        rm -rf "$x"
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        [ "$dir" = aar ] && [ -s "$x/R.txt" ] || continue
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
        # Los recursos de androidx chocan con los de la libreria de soporte: solo se genera su R
        case "${pkgs[-1]}" in androidx.*) ;; *) [ -d "$x/res" ] && res+=(-S "$x/res") ;; esac
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/app.ap_"
