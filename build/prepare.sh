#!/usr/bin/env bash
# Build steps that Maven has no plugin for (run by the pom in generate-sources; see DESIGN notes in README):
#  1. the sources to compile: src/main/java less build/excluded.txt, plus the stand-ins in stubs/ (but stubs/server);
#  2. the AARs' classes on the class path (support-library ones jetified), ARouter's route registration;
#  3. the resource table: Debian's aapt2 compiles src/main/res and each AAR's res and links them, keeping the ids
#     of the given R classes; R classes for the libraries; Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TOOL=(java -cp "$T/tools/*" build/AarTool.java)
SRC=src/main/java

# 1. sources
rm -rf $T/src-main && mkdir -p $T/src-main
sed 's/#.*//;s/[[:space:]]*$//;/^$/d;s|^|./|' build/excluded.txt > $T/excluded.lst
tar -C $SRC -cf - --exclude-from=$T/excluded.lst . | tar -C $T/src-main -xf -
for d in stubs/*/; do if [ "$d" != stubs/server/ ]; then cp -r "$d". $T/src-main/; fi; done
# the given R classes stand; aapt2's R for the same packages is dropped below
GIVEN_R=(com/lanroza/tuhu/R.java com/lanroza/lib_base/R.java com/github/pwittchen/weathericonview/library/R.java
         com/tencent/bugly/nativecrashreport/R.java)

# 2. AARs (unzipped once per set of AARs)
stamp=$(ls $T/aars $T/test-aars | md5sum | cut -c1-32)
if [ "$(cat $T/aar/.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes
  for aar in $T/aars/*.aar $T/test-aars/*.aar; do
    name=$(basename "$aar" .aar); dir=$T/aar/$name
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case $name in
      arouter-api-*|refresh-layout-kernel-*|rxlifecycle-components-*|rxlifecycle-android-*|logger-*)
        "${TOOL[@]}" jetify "$dir/classes.jar" "$dir/classes-x.jar"; mv "$dir/classes-x.jar" "$dir/classes.jar";;
    esac
    out=$T/classes; case $aar in $T/test-aars/*) out=$T/test-classes;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi; done
    if [ -d "$dir/res" ]; then   # this aapt2 knows no android:lStar
      grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i '/android:lStar/d' || true
      aapt2 compile --dir "$dir/res" -o $T/aar/$name.res.zip
    fi
  done
  cp $T/classes/com/alibaba/android/arouter/core/LogisticsCenter.class $T/aar/LogisticsCenter.orig
  echo "$stamp" > $T/aar/.stamp
fi
# ARouter: register the route tables of arouter-api and of the sources being compiled
routes=(com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi)
for f in $(grep -lE 'implements (IRouteRoot|IProviderGroup|IInterceptorGroup)' $T/src-main/com/alibaba/android/arouter/routes/*.java 2>/dev/null); do
  routes+=(com.alibaba.android.arouter.routes.$(basename "$f" .java))
done
cp $T/aar/LogisticsCenter.orig $T/classes/com/alibaba/android/arouter/core/LogisticsCenter.class
"${TOOL[@]}" arouter $T/classes "${routes[@]}"

# 3. resources
mkdir -p $T/res && rm -rf $T/gen-r
aapt2 compile --dir src/main/res -o $T/res/app.zip
"${TOOL[@]}" ids $T/res/stable-ids.txt "${GIVEN_R[@]/#/$SRC/}"
pkgs=$(for m in $T/aar/*/AndroidManifest.xml; do if [ -d "$(dirname "$m")/res" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; fi; done | sort -u | paste -sd:)
assets=(); for a in src/main/assets $T/aar/*/assets; do if [ -d "$a" ]; then assets+=(-A "$a"); fi; done
overlays=(); for z in $T/aar/*.res.zip; do overlays+=(-R "$z"); done
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --stable-ids $T/res/stable-ids.txt \
  --java $T/gen-r --extra-packages "com.lanroza.lib_base:$pkgs" --auto-add-overlay "${assets[@]}" "${overlays[@]}" -R $T/res/app.zip \
  --no-version-vectors
for r in "${GIVEN_R[@]}"; do rm -f "$T/gen-r/$r"; done
# the libraries read android:lStar, which this framework lacks: their compat attribute lStar stands for it
grep -rl 'int ColorStateListItem_lStar=' $T/gen-r | xargs -r sed -i 's/^\( *\)public static final int ColorStateListItem_lStar=\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' 
cp -r $T/gen-r/. $T/src-main/
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lanroza.tuhu
PROPS
