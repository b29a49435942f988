#!/usr/bin/env bash
# Links src/main/res with the libraries' res/ (unzipped by ../libs/unpack.sh) through Debian's aapt
# against framework-res (API 29): R.java for the app, for every R package the code imports and for
# each library's package, the resource apk Robolectric loads, and its test_config.properties.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$app")
out=$app/target
libres=$out/aar-res
rm -rf "$libres" "$out/generated-sources/r"
mkdir -p "$libres" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

# The R packages the code imports besides the app's own.
pkgs=(com.calberio.authentication com.calberio.core.util com.calberio.design com.calberio.design.compose
  com.calberio.homearoundme com.calberio.menu com.calberio.repository.core com.calberio.repository.searchplace
  com.calberio.sdk com.calberio.model)
args=()
for d in "$top"/libs/target/aar/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$libres/$n"
  # aapt1 takes no <id name=".."/> tag, and knows no android:lStar (API 31): that one becomes a
  # local attribute whose styleable field keeps the name core's code reads.
  find "$libres/$n" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's/"android:lStar"/"android_lStar"/g' {} +
  args+=(-S "$libres/$n")
done
mkdir -p "$libres/lstar/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$libres/lstar/values/attrs.xml"
args+=(-S "$libres/lstar")

aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$top/src/main/res" "${args[@]}" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"

# Each other R package gets classes that extend the app's (static fields resolve through the
# superclass), rather than a copy of its 1.7 MB R.java.
r=$out/generated-sources/r/com/is/android/R.java
sed -i 's/public static final class /public static class /' "$r"
kinds=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$r")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = com.is.android ] && continue
  dir=$out/generated-sources/r/${pkg//.//}
  mkdir -p "$dir"
  { echo "package $pkg;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends com.is.android.R.$k {}"; done
    echo "}"; } > "$dir/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.is.android
EOT
