#!/bin/sh
# Builds the resource table with Debian's aapt (v1, framework API 29): the app's res first, then the res of the
# libraries that draw at run time (build/aapt-libs.txt), R for the app and for every package that uses it, and
# target/resources.ap_ for Robolectric. The four R.java files in the tree stay: res/values/public.xml pins their ids.
set -e
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
mkdir -p "$gen"
libs=""; pkgs="com.syrirel.SmartView:com.syrirel.vsa.flukecatalogplugin:com.syrirel.graph:com.dorvalia.common:com.bratavio.sdk:com.bratavio.sdk.cloud:androidx.media"
for m in $(find target/aar -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  if [ -d "$d/res" ] && grep -qx "$(echo "$d" | sed 's|target/aar/||; s|/[^/]*$||')" build/aapt-libs.txt; then libs="$libs -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res $libs \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ --extra-packages "$pkgs"
