#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied to target/aar/{main,test} into
#   - classes on the class path: each classes.jar (and libs/*.jar) unzipped into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor),
#   - R.java for the app and for each AAR package that has resources or whose code uses its own R
#     (aapt -J, --extra-packages),
#   - a resource apk (aapt -F) built from the app's res plus every AAR's res (--auto-add-overlay),
#   - com/android/tools/test_config.properties, which tells Robolectric where the apk and manifest are.
# Called by exec-maven-plugin in generate-sources. Needs Debian's aapt and android-framework-res.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
APP_PACKAGE=${3:?app package}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
EXPLODED=$TARGET/aar/exploded
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes"

res_args=()
asset_args=()
packages=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")
for scope in main test; do
  [ -d "$TARGET/aar/$scope" ] || continue
  if [ "$scope" = main ]; then classes_out=$TARGET/classes; else classes_out=$TARGET/test-classes; fi
  for aar in "$TARGET/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$EXPLODED/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes_out"
    done
    has_res=false
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=true
    if $has_res; then
      # AARs are made for aapt2; two things in their values XML stop aapt 1:
      #   <id name="x"/>                      -> <item type="id" name="x"/>
      #   <attr name="android:alpha" format=".."/> in a declare-styleable re-declares a framework attr -> drop format
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{<attr\b([^>]*?)\s+format="[^"]*"([^>]*?)(/?)>}{my ($a,$b,$c)=($1,$2,$3); ("$a$b" =~ /name="android:/) ? "<attr$a$b$c>" : $&}ge;
      ' {} +
      # aapt 1 cannot resolve "@id/x" used above the "@+id/x" that defines it in the same file; "@+id/x" is the same id.
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} +
      res_args+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && asset_args+=(-A "$dir/assets")
    # R class for the AAR's package (--extra-packages) when it has resources, or when its code uses its own R
    # (AGP lets a library reach its dependencies' resources through its own R). aapt 1 puts every resource
    # into every extra R, so each one costs javac time: no R for packages that need none.
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
      if $has_res || { [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -aqF "${pkg//.//}/R\$"; }; then
        packages+=("$pkg")
      fi
    fi
  done
done

extra_args=()
if [ ${#packages[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)")
fi

# App res first: for aapt the leftmost -S wins when two directories define the same resource.
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" \
  -S "$APP_RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  "${extra_args[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res: app res + $(( ${#res_args[@]} / 2 )) AAR res dirs -> $OUT/resources.ap_; R for $APP_PACKAGE ${extra_args[1]:-}"
