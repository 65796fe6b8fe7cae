#!/usr/bin/env bash
# Makes one R class for every package through which the code names R (and for each AAR's own
# package) with Debian's aapt, and packs the resources into target/resources.ap_ with a
# test_config.properties that tells Robolectric where they are.
# Maven puts no AAR on a class path: first it unpacks each AAR and puts the classes of its
# classes.jar (and libs/*.jar) into target/classes.
# Arguments: <dir of AAR files> <R output dir> <target dir> <framework-res.apk>
set -euo pipefail
aarfiles=$(realpath -m "$1") rdir=$(realpath -m "$2") target=$(realpath -m "$3") framework=$4
top=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/aar-classes"
for a in "$aarfiles"/*.aar; do
  d=$aars/$(basename "$a" .aar)
  [ -f "$d/.unpacked" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/aar-classes" && jar xf "$j" && rm -rf META-INF)
  done
  touch "$d/.unpacked"
done
mkdir -p "$target/classes"; cp -rn "$target/aar-classes/." "$target/classes/"
res_args=(-S "$top/src/main/res")
pkgs=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
  fi
done
src=("$top/src/main/java" "$top/stubs")
pkgs+=($(grep -rhoE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' "${src[@]}" | sed -E 's/import +//; s/\.R;?\s*$//' || true))
# a file that names R without importing one uses its own package's R
while IFS= read -r f; do
  if ! grep -qE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' "$f"; then
    pkgs+=($(grep -m1 -oE '^package +[a-zA-Z0-9_.]+' "$f" | awk '{print $2}'))
  fi
done < <(grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' "${src[@]}" --include=*.java --include=*.kt || true)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx -e android -e com.lorrenia.quasato | sort -u | paste -sd: -)
rm -rf "$rdir"; mkdir -p "$rdir" "$target/classes/com/android/tools"
assets=()
if [ -d "$top/src/main/assets" ]; then assets=(-A "$top/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" -I "$framework" -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra"
# Butter Knife's R2 (final ids for library modules) is R under another name here: aapt's ids are final
for p in $(grep -rhoE '^import +[a-zA-Z0-9_.]+\.R2;' "${src[@]}" | sed -E 's/import +//; s/\.R2;$//' | sort -u); do
  d=$rdir/${p//.//}
  sed -e 's/^public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.lorrenia.quasato
PROPS
