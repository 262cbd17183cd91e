#!/bin/sh
# Puts the classes of the AARs that maven-dependency-plugin copied to target/aar on the class path
# (unpacked into target/classes) and makes R and the resource package target/resources.ap_ with aapt.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res="-S ../src/main/res" packages=""
for aar in $(find aar -name '*.aar' | sort); do
  dir=aar-unpacked/${aar#aar/}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res \
  -J generated-sources/r -F resources.ap_ --extra-packages "${packages#:}"
