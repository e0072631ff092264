#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt: R.java for the app and for every library package, the resource
# package that Robolectric loads, and the config that tells Robolectric where they are.
# Usage: aapt.sh <manifest> <res> <library-res-list> <generated-sources> <resource-apk> <test-classes>
set -euo pipefail
manifest=$1 res=$2 libs=$3 gen=$4 apk=$5 testclasses=$6
args=() packages=()
while read -r package dir; do
  args+=(-S "$dir") packages+=("$package")
done < "$libs"
mkdir -p "$gen" "$(dirname "$apk")" "$testclasses/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$apk"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=com.brasadex.hearing
PROPS
