#!/usr/bin/env bash
# Compiles src/main/res with the libraries' resources (aar/out/res, from fetch.sh) into
#   target/generated-sources/r/   R for the app package and every --extra-packages package
#   target/resources.ap_          the resource table and manifest Robolectric loads
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
# The main pom runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The project's own packages whose R the code imports, beside the app's com.dravonor.iot.test.
OWN=com.dravonor.common:com.liangxin.baselib:com.dravonor.widget
libs=$(sort -u aar/out/packages.txt | paste -sd: -)
res_args=(-S src/main/res)
for d in aar/out/res/*/; do res_args+=(-S "$d"); done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$OWN:$libs"
# Where a package keeps a hand-written table R$T.java, that table stands for the generated R.T.
for table in $(cd src/main/java && find . -name 'R$*.java'); do
  pkg=$(dirname "$table"); type=$(basename "$table" .java); type=${type#R\$}
  r=target/generated-sources/r/$pkg/R.java
  [ -f "$r" ] && perl -0pi -e "s/    public static final class $type \{.*?\n    \}\n//s" "$r"
done
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dravonor.iot.test
PROPS
