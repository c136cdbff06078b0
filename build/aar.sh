#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, runs aapt over the app's resources and the
# AARs' resources (target/resources.ap_ and the R classes), and compiles R into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar/x $T/generated-sources/r
res_args=()
pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e "$T/aar/main/$name.aar" ] && continue
    dir=$T/aar/x/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
      # this aapt knows <item type="id"> but not the newer <id> tag
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
      [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || true
      for lib in "$dir"/libs/*.jar; do [ -e "$lib" ] && unzip -qqo "$lib" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || true; done
    fi
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
gen=$T/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
if [ -f src/main/AndroidManifest.xml ]; then
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F $T/resources.ap_ \
    --extra-packages "$extra"
else
  # Resources not written yet: the first commit's R stands in
  mkdir -p "$gen/tv/clasp/firetv"; cp src/main/java/tv/clasp/firetv/R.java "$gen/tv/clasp/firetv/"
  for p in "${pkgs[@]}"; do
    d="$gen/${p//.//}"; mkdir -p "$d"; echo "package $p; public final class R {}" > "$d/R.java"
  done
fi
javac -nowarn -d $T/classes $(find "$gen" -name '*.java')
