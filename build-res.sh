#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) for a Maven build.
#   usage: build-res.sh <basedir> <build-dir> <app-package> [<extra res dir> ...]
#          APP_R=given: the module's sources hold the app package's R, so the generated one is dropped
# Inputs : <basedir>/src/main/{AndroidManifest.xml,res,assets}, the extra res dirs (code both programs use)
#          <build-dir>/aar-files/*.aar, <build-dir>/aar-test-files/*.aar (dependency:copy-dependencies)
# Outputs: <build-dir>/aar/<groupId.artifactId>/ (unpacked AARs); their classes.jar + libs/*.jar
#          unzipped into <build-dir>/classes (test-only AARs: <build-dir>/test-classes)
#          <build-dir>/generated-sources/r/**/R.java  (app package + every AAR package with res)
#          <build-dir>/res.apk, <build-dir>/R.txt
#          <build-dir>/test-classes/com/android/tools/test_config.properties (for Robolectric)
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3; shift 3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unpack AARs (skipped when already unpacked from the same file)
unpack() { # <aar-files dir> <unpack dir> <classes dir> [<dir of AARs to skip>]
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    [ -n "${4:-}" ] && [ -e "$4/$(basename "$f")" ] && continue   # already on the main classpath
    d=$2/$(basename "$f" .aar)
    [ "$d/.stamp" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$3"
    done
    # aapt1 cannot read two aapt2-isms found in AAR values: <id name=".."/> and a format= on android: attrs
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # aapt1 rejects forward references to ids that are created later in the same layout (aapt2 allows them)
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # resources for API 30+ name android: attrs that the API 29 framework-res.apk lacks: drop them
    [ -d "$d/res" ] && find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
    touch "$d/.stamp"
  done
}
unpack "$OUT/aar-files" "$OUT/aar" "$OUT/classes"
unpack "$OUT/aar-test-files" "$OUT/aar-test" "$OUT/test-classes" "$OUT/aar-files"

GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/assets"
args=(); pkgs=()
[ -d "$BASE/src/main/res" ] && args+=(-S "$BASE/src/main/res")
for d in "$@"; do [ -d "$d" ] && args+=(-S "$d"); done
for d in "$OUT"/aar/*/; do
  d=${d%/}
  # skip AARs without resources; optional per-AAR opt-out via AAR_RES_SKIP="groupId.artifactId ..."
  case " ${AAR_RES_SKIP:-} " in *" $(basename "$d") "*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
pkgs+=(com.dordavel.channel.plugin.android)   # the support-chat plugin's R (ch_* resources in app res)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${args[@]}" -A "$OUT/assets" \
  -J "$GEN" --output-text-symbols "$OUT" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/res.apk"

[ "${APP_R:-aapt}" = given ] && rm -f "$GEN/${APP_PKG//.//}/R.java"

cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_resource_apk=$OUT/res.apk
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$APP_PKG
EOF
echo "aapt: $(( ${#args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages"
