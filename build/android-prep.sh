#!/bin/sh
# Build step for an Android module (run by maven-antrun-plugin, from the module's folder).
# Unzips the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path (target/classes), and runs Debian's aapt over the module's res/ plus the res/ of its
# reactor libraries and AARs, writing R.java to target/generated-sources/r.
# Arguments: $1 extra R packages (colon list, may be empty), $2 extra -S res folders (colon list),
#            $3 "lib" for a library module (R fields not constant), anything else for an app.
set -e
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
pkgs="$1"
res=""
[ -d src/main/res ] && res="-S src/main/res"
OLDIFS=$IFS; IFS=:
for d in $2; do [ -n "$d" ] && [ -d "$d" ] && res="$res -S $d"; done
IFS=$OLDIFS
for a in $T/aars/*.aar; do
  [ -e "$a" ] || continue
  d=$T/aar-x/$(basename "$a" .aar)
  mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'; done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
pkgs=$(echo "$pkgs" | sed 's/^:*//; s/:*$//; s/::*/:/g')
flags=""
[ "$3" = "lib" ] && flags="--non-constant-id"
[ -d src/main/assets ] && flags="$flags -A src/main/assets"
extra=""
[ -n "$pkgs" ] && extra="--extra-packages $pkgs"
aapt package -f -m --auto-add-overlay $flags -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ $extra
mypkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=$mypkg
P
