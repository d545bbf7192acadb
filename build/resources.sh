#!/usr/bin/env bash
# Makes R and the resource APK with Debian's aapt, and puts the classes of each unpacked AAR
# on the class path (target/classes). Run by Maven in generate-sources.
set -eu
cd "$(dirname "$0")/.."
t=target; aars=$t/aars
mkdir -p $t/generated-sources/r $t/generated-sources/vpi $t/classes/com/android/tools
res=(); pkgs=()
for a in $aars/*.aar $aars/*.apklib; do
  d=${a%.*}; [ "$a" -nt "$d" ] || continue; rm -rf "$d"; unzip -qo "$a" -d "$d"; touch "$d"
done
for d in $aars/*.*/; do
  [ -f "$d"AndroidManifest.xml ] || continue
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  p=$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)
  case "$p" in androidx.*|com.google.*|'') continue;; esac
  [ -d "$d"res ] && res+=(-S "$d"res)
  pkgs+=("$p")
done
vpi=$aars/viewpagerindicator
# Only CirclePageIndicator is built: its attributes and defaults, without the other indicators'.
mkdir -p $vpi/circle/values
{ sed -n '1,58p' $vpi/res/values/vpi__attrs.xml; echo '</resources>'; } > $vpi/circle/values/vpi__attrs.xml
cp $vpi/res/values/vpi__{defaults,colors}.xml $vpi/circle/values/
res+=(-S $vpi/circle); pkgs+=(com.viewpagerindicator)
mkdir -p $t/generated-sources/vpi/com/viewpagerindicator
cp $vpi/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java $t/generated-sources/vpi/com/viewpagerindicator/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zalnoto.aroe
P
