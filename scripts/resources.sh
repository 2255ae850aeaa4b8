#!/bin/bash
# Build step (run by Maven in generate-sources): the app's resources and AIDL.
# 1. Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and patches
#    their res/ for Debian's aapt v1 (no android:lStar, no format= on android: attrs, <id> as <item type="id">).
# 2. Links src/main/res first, then every AAR's res/, into target/carpal-res.apk and generates R for the app's
#    package, for every other package whose R the code uses, and for every AAR with resources.
# 3. Generates Java from the .aidl files under src/main/aidl with Debian's aidl.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
GEN=$T/generated-sources/r
AIDL_OUT=$T/generated-sources/aidl
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages of the app whose R the code imports (their resources live in src/main/res too)
APP_PACKAGES="com.lxj.xpopup com.dorritro.ble com.dorritro.lms.sdk com.dorritro.diagnose.view com.dorritro.diagnose.module
 com.zoho.livechat.android com.dorritro.ai.assistant com.dorritro.tdmall com.dorritro.ocr com.dorritro.upgrademodel
 com.dorritro.framework.module com.dorritro.presenter.module com.dorritro.dc.lib com.dorritro.module.scan
 com.dorritro.commons"
mkdir -p "$GEN" "$AIDL_OUT" $T/classes $T/aar-classes src/main/res

res_dirs=()
extra=()
for aar in "$AAR"/*.aar; do
  [ -e "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -e "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip -oq "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -oq "$dir/classes.jar" -d $T/aar-classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -oq "$jar" -d $T/aar-classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e '/<attr name="android:lStar"\s*\/>/d' \
        -e 's/ android:lStar="[^"]*"//g' \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
        -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/="@id\//="@+id\//g'
    fi
    touch "$dir/.unpacked"
  fi
  # the old support libraries are there for their classes only: their resources are androidx's and material's again
  case "$(basename "$dir")" in support-compat-*|viewpager-28.*|design-28.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# the AARs' classes join the compile output, where kotlinc, javac and the tests see them
cp -r $T/aar-classes/. $T/classes/

packages="$(echo $APP_PACKAGES "${extra[@]}" | tr ' ' '\n' | sort -u | grep -v '^com.dorritro.diag.carpal$' | paste -sd: -)"
rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_dirs[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -J "$GEN" -F $T/carpal-res.apk
# android:lStar (API 31) is unknown to this aapt and was taken out of ColorStateListItem; androidx.core still reads
# ColorStateListItem_android_lStar, so it names the app-namespace lStar that the same styleable holds
find "$GEN" -name R.java -print0 | xargs -0 -r perl -pi -e \
  's/^(\s*public static final int )ColorStateListItem_lStar = (\w+);/$&\n$1ColorStateListItem_android_lStar = $2;/'

if [ -d src/main/aidl ]; then
  rm -rf "$AIDL_OUT" && mkdir -p "$AIDL_OUT"
  find src/main/aidl -name '*.aidl' -print0 | xargs -0 -r -n1 aidl -Isrc/main/aidl -o"$AIDL_OUT"
fi
