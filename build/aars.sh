#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go on the class path through
# target/classes, or target/test-aar-classes for test AARs) and runs Debian's aapt over the app's
# resources and every AAR's res/, making R for the app, unity.template and each AAR package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r $T/aars/x
res=(-S src/main/res)
pkgs=unity.template
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/x/$name
  [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && jar xf "../../$name.aar"); }
  out=$T/classes
  case "$name" in androidx.test*) out=$T/test-aar-classes ;; esac
  if [ -f "$dir/classes.jar" ] && [ ! -f "$out/.aar-$name" ]; then
    (cd $out && jar xf "../aars/x/$name/classes.jar") && touch "$out/.aar-$name"
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  case "$name" in androidx.test*) continue ;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --custom-package com.quavitro.mini.mineexplore --extra-packages "$pkgs"
