#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources.
# Args: <basedir> <build dir> <app package>
#   Debian's aapt (aapt1) with -I /usr/share/android-framework-res/framework-res.apk (API 29)
# Inputs : <build>/aar-main.txt and <build>/aar-all.txt, written by dependency:build-classpath
#          (AAR files of runtime scope / of test scope, in Maven resolution order).
# Outputs: <build>/aars/<name>/                 unpacked (and aapt1-sanitised) AARs
#          <build>/classes, <build>/test-classes AAR classes.jar contents (main AARs / test-only AARs)
#          <build>/generated-sources/r         R.java for the app package and every library package
#          <build>/resources.ap_                binary resources for Robolectric
set -euo pipefail
BASE="$1"; OUT="$2"; APP_PKG="$3"
AAPT="${AAPT:-aapt}"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # (the file has no trailing newline)
mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes"

sanitize_res() {  # make AAR resources (built for aapt2) digestible by aapt1
  local res="$1"
  # 1) <id name="x"/> shorthand -> <item type="id" name="x"/>
  # 2) <attr format=".." name="android:x"/> inside declare-styleable -> drop the format (aapt1: "already defined")
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # 3) aapt1 resolves @id/x only if x is already known (aapt2 allows forward references): predeclare every @+id
  local ids
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$res" | sed 's#@+id/##' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'; } > "$res/values/aapt1-predeclared-ids.xml"
  fi
}

declare -A MAIN=()
while read -r aar; do MAIN["$aar"]=1; done < <(split "$OUT/aar-main.txt")

RES_ARGS=(); PKGS=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir="$OUT/aars/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then sanitize_res "$dir/res"; fi
    touch "$dir/.done"
  fi
  if [ -n "${MAIN[$aar]:-}" ]; then dest="$OUT/classes"; else dest="$OUT/test-classes"; fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || unzip -qo "$j" -d "$dest"; fi
  done
  if [ -n "${MAIN[$aar]:-}" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done < <(split "$OUT/aar-all.txt")

EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
# -S order = priority: app first, then libraries in Maven resolution order (later dirs are overlays).
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --custom-package "$APP_PKG" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
echo "android-res: app + $(( ${#RES_ARGS[@]} / 2 )) library res dirs; R for $APP_PKG and ${#PKGS[@]} library packages"
