#!/usr/bin/env bash
# Android build glue for Maven (run by exec-maven-plugin in generate-sources).
#  1. puts the classes of every AAR on the class path: classes.jar (+ libs/*.jar) of each AAR is
#     unzipped into target/classes (AARs of test scope: target/test-classes), because javac,
#     kotlinc and surefire cannot read an .aar. Each AAR's META-INF/*.kotlin_module is kept
#     under a unique name (two AARs may both ship e.g. core_release.kotlin_module).
#  2. compiles app + AAR resources with Debian's aapt v1 (apt: aapt android-framework-res; it runs
#     on x86 and Arm alike; AAR res needs patches, see below) -> R.java for the app package
#     and for every AAR package (--extra-packages), and target/android/resources.ap_.
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources).
# Inputs (written by maven-dependency-plugin:build-classpath): target/android/cp-main.txt, cp-test.txt
set -euo pipefail

BASEDIR=${1:?basedir}; PKG=${2:?android package}; AAPT=${AAPT:-aapt1}
T=$BASEDIR/target; A=$T/android; GEN=$T/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml; RES=$BASEDIR/src/main/res; ASSETS=$BASEDIR/src/main/assets
mkdir -p "$A/aar" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

tr ':' '\n' < "$A/cp-main.txt" > "$A/main.lst"
tr ':' '\n' < "$A/cp-test.txt" > "$A/test.lst"
ANDROID_ALL=$(grep -m1 '/android-all-[^/]*\.jar$' "$A/main.lst")

# ---- 1. AAR classes ---------------------------------------------------------------------
stamp=$A/aar.stamp
if ! cmp -s "$A/test.lst" "$stamp" 2>/dev/null; then
  rm -rf "$A/aar" && mkdir -p "$A/aar"
  while read -r aar; do
    case $aar in *.aar) ;; *) continue ;; esac
    name=$(basename "$aar" .aar); x=$A/aar/$name
    if grep -qxF "$aar" "$A/main.lst"; then dest=$T/classes; else dest=$T/test-classes; fi
    mkdir -p "$x" "$dest/META-INF"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -d "$dest"
      for m in $(unzip -Z1 "$jar" | grep '^META-INF/.*\.kotlin_module$' || true); do
        mv -f "$dest/$m" "$dest/META-INF/${name}__$(basename "$m")"
      done
    done
  done < "$A/test.lst"
  cp "$A/test.lst" "$stamp"
fi

# ---- 2. resources -> R.java + resources.ap_ -----------------------------------------------
resdirs=(); pkgs=()
for x in "$A"/aar/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
  [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && resdirs+=("${x%/}/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# up to date? (resources.ap_ newer than the manifest, src/main/res and the AAR set; same aapt mode)
if [ -f "$A/resources.ap_" ] && [ "$(cat "$A/aapt.mode" 2>/dev/null)" = "$AAPT" ] && [ -d "$GEN/${PKG//.//}" ] \
   && [ -z "$(find "$MANIFEST" "$stamp" $( [ -d "$RES" ] && echo "$RES" ) -newer "$A/resources.ap_" -print -quit)" ]; then
  AAPT=up-to-date
fi
[ "$AAPT" = up-to-date ] || { rm -rf "$GEN" && mkdir -p "$GEN"; }

if [ "$AAPT" = up-to-date ]; then
  :
else
  # Debian aapt v1 + framework-res.apk (Android 10 / API 29). AAR res needs two patches:
  #  <id name=".."/> (aapt2-only shorthand) -> <item type="id" name=".."/>
  #  android:* attributes newer than API 29 (lStar, windowSplashScreen*, ...) are removed
  FW=/usr/share/android-framework-res/framework-res.apk
  aapt dump resources "$FW" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$A/fw-attrs.txt"
  rm -rf "$A/res-v1"; patched=()
  for r in "${resdirs[@]}"; do   # patch copies, so that the aapt2 mode keeps pristine AAR res
    n=$(basename "$(dirname "$r")"); mkdir -p "$A/res-v1/$n"; cp -r "$r" "$A/res-v1/$n/"; patched+=("$A/res-v1/$n/res")
  done
  resdirs=("${patched[@]}")
  for r in "${resdirs[@]}"; do
    find "$r" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0777 -i -pe '
      BEGIN { local $/ = "\n"; open F, "<", "'"$A/fw-attrs.txt"'"; %k = map { chomp; $_ => 1 } <F>; }
      s#<id\s+name="([^"]+)"\s*/>#<item name="$1" type="id"/>#g;
      s#\s*<item\s+name="android:(\w+)"[^>]*>.*?</item>#exists $k{$1} ? $& : ""#gse;
      s#\s*<attr\s+name="android:(\w+)"\s*/>#exists $k{$1} ? $& : ""#gse;'
  done
  # more aapt2-only forms, patched alike:
  #  <macro name="m">value</macro>: every @macro/m is replaced by its value
  #  folders for API 30 and later (-v30 ...): framework-res (API 29) lacks what they name; dropped
  #  an attr named twice in one declare-styleable: the second is dropped; android:x attrs lose a format
  #  a <dimen> given as a fraction (30%) becomes an <item type="dimen" format="fraction">
  #  @id/x named before its @+id/x in a layout: written @+id/x
  python3 - "${resdirs[@]}" <<'PY'
import glob, os, re, shutil, sys
for r in sys.argv[1:]:
    for d in glob.glob(os.path.join(r, "*")):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    files = glob.glob(os.path.join(r, "*", "*.xml"))
    for f in files:
        s = open(f, encoding="utf-8").read()
        def dedupe(block):
            seen = set()
            def one(a):
                if a.group(1) in seen:
                    return ""
                seen.add(a.group(1))
                return a.group(0)
            return re.sub(r'\s*<attr [^>]*?name="([^"]+)"[^>]*?/>', one, block.group(0))
        t = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, s, flags=re.S)
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
        t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        if "/layout" in f:
            t = re.sub(r'"@id/', '"@+id/', t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)
    macros = {}
    for f in files:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2)
    if not macros:
        continue
    for f in files:
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        for _ in range(3):
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)
PY
  sargs=(); [ -d "$RES" ] && sargs+=(-S "$RES")   # first -S wins
  for r in "${resdirs[@]}"; do sargs+=(-S "$r"); done
  aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${sargs[@]}" -I "$FW" \
      -J "$GEN" --custom-package "$PKG" --extra-packages "$extra" -F "$A/resources.ap_" \
      --output-text-symbols "$A"
fi
[ "$AAPT" = up-to-date ] || echo "$AAPT" > "$A/aapt.mode"

# ---- 3. Robolectric test config --------------------------------------------------------
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$PKG
EOF
echo "android-prep: $(grep -c '\.aar$' "$A/test.lst") AARs, $(echo "$extra" | tr ':' '\n' | wc -l) R packages, $AAPT -> $A/resources.ap_"
