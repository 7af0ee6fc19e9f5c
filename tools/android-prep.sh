#!/bin/bash
# Explode the AARs that maven-dependency-plugin copied (target/aar/main: compile/runtime scope,
# target/aar/all: every scope), put their classes.jar (and libs/*.jar) on the class path by
# unpacking them into target/classes (main) or target/test-classes (test-only AARs), then run
# Debian's aapt over the app's res + every AAR's res to make R.java (the app's R and one R per
# AAR package, all with the same ids) and the binary resource apk that Robolectric reads.
# usage: android-prep.sh <basedir> <buildDir> <appPackage>
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
EX=$T/aar/exploded
rm -rf "$EX" "$T/generated-sources/r"; mkdir -p "$EX" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
# aapt: the first -S wins, so the app comes first, base libraries last
base_rank() { case "${1##*.}" in   # $1 = groupId.artifactId
  support-compat|support-core-ui|support-core-utils|support-fragment|support-media-compat|versionedparcelable|customview|viewpager|coordinatorlayout|drawerlayout|slidingpanelayout|interpolator|swiperefreshlayout|asynclayoutinflater|documentfile|loader|localbroadcastmanager|print|cursoradapter|support-vector-drawable|animated-vector-drawable|runtime|livedata|livedata-core|viewmodel) echo 2;;
  appcompat-v7|recyclerview-v7|transition|cardview-v7) echo 1;;
  *) echo 0;; esac; }
pkgs=(); : > "$EX/res-order.txt"
for aar in "$T"/aar/all/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$EX/$name
  if [ -e "$T/aar/main/$name.aar" ]; then scope=main; dest=$T/classes; else scope=test; dest=$T/test-classes; fi
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ $scope = main ] || continue
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    echo "$(base_rank "$name") $d/res" >> "$EX/res-order.txt"
  fi
done
res_args=()
while read -r _ r; do res_args+=(-S "$r"); done < <(sort -n -s -k1,1 "$EX/res-order.txt")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
cmd=(aapt package -f -m --auto-add-overlay
     -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}"
     -I "$FW" --custom-package "$PKG" --extra-packages "$extra"
     -J "$T/generated-sources/r" -F "$T/resources.ap_")
printf '%q ' "${cmd[@]}" > "$T/aapt-command.txt"; echo >> "$T/aapt-command.txt"
"${cmd[@]}"
echo "android-prep: $(ls "$T"/aar/main/*.aar | wc -l) main AARs, $(( $(ls "$T"/aar/all/*.aar | wc -l) - $(ls "$T"/aar/main/*.aar | wc -l) )) test-only AARs, $(find "$T/generated-sources/r" -name R.java | wc -l) R.java files"
