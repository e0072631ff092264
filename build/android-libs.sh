#!/usr/bin/env bash
# Merges the unpacked AARs for the build: each classes.jar (and libs/*.jar) into one class folder, each res/
# into a copy that Debian's aapt (v1) reads, and a list "package res-folder" for the app's resource build.
# Usage: android-libs.sh <folder-of-aars> <classes-out> <res-out>
set -euo pipefail
aars=$1 classes=$2 resout=$3
mkdir -p "$classes" "$resout"
: > "$resout/packages.txt"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar) dir=$aars/$(basename "$aar" .aar)/
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$dir/res" ] || continue
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  rm -rf "${resout:?}/$name" && cp -r "$dir/res" "$resout/$name"
  # Three aapt2 forms that aapt rejects.
  find "$resout/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$resout/$name" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  echo "$package $resout/$name" >> "$resout/packages.txt"
done
