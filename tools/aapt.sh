#!/usr/bin/env bash
# Generates one R per package the code uses (and per AAR package), the resource apk and
# Robolectric's test config. Installs Debian's aapt and framework-res where they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
AAR=android-libs/target/aar
BUILD=${1:-$PWD/target}
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
mkdir -p "$GEN" "$OUT" "$BUILD/test-classes/com/android/tools"
packages=(com.lanvelia.sign com.module.boost com.module.dailyattendance com.module.exchangelibrary
  com.module.homelibrary com.module.lotteryticket com.module.mealsignlibrary com.module.minelibrary
  com.module.newidiomlibrary com.tool)
res=()
for dir in "$AAR"/*/; do
  case "$dir" in */support-*|*/monitor-*) continue ;; esac
  [ -d "$dir/res" ] || continue
  name=$(basename "$dir")
  rm -rf "$OUT/res/$name" && mkdir -p "$OUT/res" && cp -r "$dir/res" "$OUT/res/$name"
  # aapt 1 does not know the <id name=".."/> form of newer AARs
  find "$OUT/res/$name" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$OUT/res/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$GEN" -F "$OUT/res.apk" --extra-packages "$extra"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$OUT/res.apk
android_custom_package=com.lanvelia
CONF
