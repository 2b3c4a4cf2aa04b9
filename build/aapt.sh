#!/usr/bin/env bash
# Unzips each AAR that Maven resolved (target/aar), puts its classes on the class path
# (target/classes) and runs Debian's aapt once over the app's and the libraries' resources:
# R.java for every package and the resource apk that Robolectric loads. The word lists come from
# Debian's hunspell-gu and wamerican into target/assets, packed beside src/main/assets.
set -euo pipefail
target=$1 framework=$2
cd "$target/.."
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r" "$target/assets"
tail -n +2 /usr/share/hunspell/gu_IN.dic | cut -d/ -f1 > "$target/assets/gujaratidictionary.txt"
cp /usr/share/dict/american-english "$target/assets/englishdictionary.txt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A src/main/assets -A "$target/assets" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$extra"
