#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that the dependency plugin copied to target/aar (jetifying the
# ones built on the old support library), puts their classes into target/classes, packages res/ with the AARs' res
# with Debian's aapt into target/resources.ap_ (ids of the project's R.java pinned), writes the library R classes,
# and tells Robolectric where the packaged resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
if [ ! -f $T/aar-x/.done ]; then
  for a in $T/aar/*.aar; do
    n=$(basename "$a" .aar)
    case "$n" in refresh-*|recyclerview-swipe-*)
      java -cp "$T/jetifier/*" build/Jetify.java "$a" "$T/aar-x/$n-jetified.aar" >/dev/null 2>&1
      a="$T/aar-x/$n-jetified.aar";;
    esac
    rm -rf "$T/aar-x/$n"; mkdir -p "$T/aar-x/$n"
    unzip -qo "$a" -d "$T/aar-x/$n"
    for j in "$T/aar-x/$n/classes.jar" "$T/aar-x/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x "META-INF/*" -d $T/classes >/dev/null
    done
    # aapt1 does not know <id name="x"/> in values
    if [ -d "$T/aar-x/$n/res/values" ]; then
      sed -i 's|<id name=\("[^"]*"\)\s*/>|<item type="id" name=\1/>|g' "$T/aar-x/$n"/res/values/*.xml
    fi
  done
  touch $T/aar-x/.done
fi
rm -rf $T/res-app && cp -r src/main/res $T/res-app
java build/PublicIds.java src/main/java/com/normero/yuanqu/R.java src/main/res $T/res-app/values/zz_public_ids.xml
S=(); P=()
for d in $T/aar-x/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S $T/res-app "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -F $T/resources.ap_ > $T/aapt.log
rm -f $T/generated-sources/r/com/normero/yuanqu/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.normero.yuanqu
PROPS
