#!/usr/bin/env bash
# Build step for a module that uses Android libraries served as AARs (Maven puts no AAR on a class path):
# unpacks each AAR of target/aar, puts its classes (and the jars it carries) into target/classes,
# and, when a manifest is given, makes R and target/resources.ap_ from the module's res and the AARs' res.
# Usage: aar.sh MODULE_DIR [MANIFEST]
set -euo pipefail
cd "$1/target"
manifest=${2:-}
mkdir -p classes exploded
res=(); pkgs=()
for a in aar/*.aar; do
  [ -f "$a" ] || continue
  d=exploded/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -n "$manifest" ] || exit 0
mkdir -p generated-sources/r
assets=(); [ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "../$manifest" -S ../src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
