#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# target/aar-files/{main,test}, merges their classes into target/aar-{main,test}.jar and
# runs aapt over the app's res and the AARs' res to make R.java and target/resources.ap_.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/aar" "$t/generated-sources/r"

merge() { # $1 = main|test
  local out="$t/aar-$1.jar" work="$t/aar-merge-$1"
  rm -rf "$work"; mkdir -p "$work/classes"
  for a in "$t/aar-files/$1"/*.aar; do
    local d="$t/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$a" -d "$d"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$work/classes"; fi
    done
  done
  rm -rf "$work/classes/META-INF/versions" "$work/classes/module-info.class" "$work"/classes/META-INF/*.{SF,RSA,DSA}
  rm -f "$out"; (cd "$work/classes" && jar cf "$out" .)
  rm -rf "$work"
}
merge main
merge test

# aapt v1 does not read some aapt2 syntax inside AAR res: rewrite a copy.
res_args=(-S "$base/src/main/res")
pkgs=""
for a in "$t/aar-files/main"/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  [ -d "$d/res" ] || continue
  if [ ! -f "$d/.res-fixed" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    touch "$d/.res-fixed"
  fi
  res_args+=(-S "$d/res")
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "${pkgs#:}:com.velvevo.oss:androidx.room" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
