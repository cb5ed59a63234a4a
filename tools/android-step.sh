#!/bin/bash
# The build's Android step (run by the pom in generate-sources): unpacks the AARs onto the class
# paths, makes R for the app and every AAR package with aapt, and writes Robolectric's config.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
list() { tr ':' '\n' < "$1"; echo; }
main=$(list $T/aars-main.txt | grep . || true)
all=$(list $T/aars-all.txt | grep . || true)

mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
stamp=$T/aars/.stamp
if [ ! -f $stamp ] || [ "$(cat $stamp)" != "$(cat $T/aars-all.txt)" ]; then
  rm -rf $T/aars/*
  n=0
  for aar in $all; do
    n=$((n + 1)); dir=$T/aars/$n
    mkdir -p $dir && unzip -qo "$aar" -d $dir
    if echo "$main" | grep -qxF "$aar"; then out=$T/classes; echo "$aar" > $dir/.main; else out=$T/test-classes; fi
    for jar in $dir/classes.jar $dir/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d $out || [ $? = 11 ]; }
    done
  done
  cat $T/aars-all.txt > $stamp
fi

# the app's own libraries whose R the code uses, then each AAR's package
res=(); pkgs=(com.obtaria.framework com.ralvolin.widget com.ralvolin.android.utils com.ralvolin.crop)
for dir in $T/aars/*/; do
  [ -f $dir.main ] || continue
  [ -d ${dir}res ] && res+=(-S ${dir}res)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' ${dir}AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I $FRAMEWORK -S src/main/res "${res[@]}" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra" "${assets[@]}"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melmebex.huiyi
PROPS
