#!/usr/bin/env bash
# Build step for the Android parts that Maven can't do itself (run by exec-maven-plugin in
# generate-sources): unzips each AAR that maven-dependency-plugin copied into target/aars, puts
# its classes into target/classes, links src/main/res with every AAR's res/ through aapt (R for
# the app's packages and each library's package), and tells Robolectric where the manifest and
# the linked resources are.
set -euo pipefail
base="$1"
target="${2:-$base/target}"
aars="$target/aars"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
pkgs=(com.syderio.mailbox com.alvelia.app.avlibrary com.syderio.picselector_util com.mm.android.avtest butterknife com.tencent.qcloud.tuicore com.vector.update_app)
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 refuses <id name="x"/> in values files, and a format on a framework attribute
    # that a styleable only refers to.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/libs" ]; then
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$target/classes"; done
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

# aapt v1 can't refer to an id that a layout declares further down: declare every id that the
# AARs' layouts create up front.
mkdir -p "$target/aar-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for d in "${res_args[@]}"; do [ "$d" = -S ] || [ "$d" = "$base/src/main/res" ] || grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d" 2>/dev/null || true; done \
    | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$target/aar-ids/values/ids.xml"
res_args+=(-S "$target/aar-ids")

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  -F "$target/app.ap_" \
  -A "$base/src/main/assets" \
  "${res_args[@]}" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.syderio.mybaby
PROPS
