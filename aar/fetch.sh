#!/usr/bin/env bash
# Fetches the Android libraries listed in aar/pom.xml and unpacks them for the main build:
#   aar/out/aars.jar       every library's classes (system-scoped dependency of the main pom)
#   aar/out/res/NAME/      each library's resources (read by aar/aapt.sh)
#   aar/out/packages.txt   each library's package, for aapt's --extra-packages
# Run it once before Maven; it does nothing when aar/out/aars.jar is already there.
set -euo pipefail
cd "$(dirname "$0")"
[ -f out/aars.jar ] && exit 0
rm -rf out && mkdir -p out/files out/classes out/res
mvn -q -B -f pom.xml dependency:copy-dependencies -DoutputDirectory=out/files
: > out/packages.txt
for f in out/files/*; do
  name=$(basename "${f%.*}")
  case "$f" in
    *.jar) unzip -qo "$f" -x 'META-INF/*' -d out/classes 2>/dev/null ;;
    *.aar)
      tmp=out/tmp/$name && mkdir -p "$tmp" && unzip -qo "$f" -d "$tmp"
      [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -x 'META-INF/*' -d out/classes 2>/dev/null
      [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ] && mv "$tmp/res" "out/res/$name"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> out/packages.txt ;;
  esac
done
rm -rf out/tmp
# Debian's aapt knows ids only as <item type="id">, not the newer <id> tag.
find out/res -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
jar cf out/aars.jar -C out/classes .
rm -rf out/classes
