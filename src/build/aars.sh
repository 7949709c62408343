#!/bin/bash
# aars.sh BASEDIR TARGET FRAMEWORK_RES [STRIP_LSTAR]  (run by the build in generate-sources)
# 1. unpack each TARGET/aars/{main,test}/*.aar into a folder of its own
# 2. merge its classes.jar (and libs/*.jar) into TARGET/classes (main) or TARGET/test-classes (test)
# 3. aapt: link app res + all AAR res into TARGET/resources.ap_, write R.java for the app package
#    and for every AAR package that has resources (non-empty R.txt)
set -euo pipefail
base=$1; target=$2; fw=$3; strip_lstar=${4:-true}
command -v aapt >/dev/null || { echo "aars.sh: aapt not found - run setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "aars.sh: $fw not found - run setup.sh" >&2; exit 1; }
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$target/classes" "$target/test-classes"
res=(-S "$base/src/main/res"); pkgs=()
for kind in main test; do
  out=$target/classes; [ $kind = test ] && out=$target/test-classes
  for aar in "$target/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$out"
    done
    if [ -d "$d/res" ]; then
      # aapt (v1) does not know aapt2's <id name="x"/> short form; Debian's framework-res.apk is
      # API 29 and lacks android:lStar (API 31), which androidx.core's ColorStateListItem names
      lstar='/<attr name="android:lStar"\s*\/>/d'; [ "$strip_lstar" = true ] || lstar=''
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e "$lstar" {} +
      res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
# the API 29 framework-res.apk knows no foregroundServiceType="microphone" (API 30): aapt links a copy
# without that attribute; Robolectric reads the manifest itself (test_config.properties)
mkdir -p "$target/aapt"; sed 's/ android:foregroundServiceType="[^"]*"//' "$base/src/main/AndroidManifest.xml" > "$target/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$target/aapt/AndroidManifest.xml" -I "$fw" \
  "${res[@]}" --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (removed above): alias it to the
# app-namespace lStar slot so that field exists (value is only an index into the TypedArray)
[ "$strip_lstar" = true ] && grep -rl 'int ColorStateListItem_lStar = ' "$gen" | xargs -r sed -i \
  '/int ColorStateListItem_lStar = /a\        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;'
echo "aars.sh: linked $(( ${#res[@]} / 2 )) res dirs; R.java for the app + ${#pkgs[@]} AAR packages"
