#!/usr/bin/env bash
# Run by mvn (exec-maven-plugin, phase generate-sources) from the project directory, after
# dependency:build-classpath has written target/aars.txt (every AAR, ':'-separated, resolution order).
#
# Produces
#   target/classes/...           classes.jar and libs/*.jar of every AAR, unpacked (so they are on
#                                the compile and test class path; Maven itself ignores AARs)
#   target/resources.ap_         compiled manifest + app and library resources + assets (Robolectric)
#   target/generated-sources/r/  R classes of the library packages (aapt.R holds the values; each
#                                library's R.<type> extends aapt.R.<type>). The app's R is the
#                                hand-written src/main/java/.../R.java, checked against the table.
#
# Needs: Debian's aapt and android-framework-res (API 29), unzip, sed, awk, java.
set -euo pipefail
export LC_ALL=C

T=target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAVA="${JAVA_HOME:+$JAVA_HOME/bin/}java"
APP_PACKAGE=app.upstairs.hasanati
APP_R=src/main/java/${APP_PACKAGE//.//}/R.java

command -v "$AAPT" >/dev/null || { echo "build-res.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "build-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
[ -s $T/aars.txt ] || { echo "build-res.sh: no $T/aars.txt (run through mvn)" >&2; exit 1; }

rm -rf $T/aar $T/app-res $T/aapt-gen $T/r-txt $T/generated-sources/r $T/resources.ap_
mkdir -p $T/aar $T/classes $T/aapt-gen $T/r-txt $T/generated-sources/r

# aapt (v1, API 29) cannot read some things that aapt2-era libraries ship: rewrite them.
fix_res() {
  local res=$1
  # qualifiers above API 29 use framework resources (android:lStar, system_accent...) API 29 lacks
  find "$res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
  # aapt1 rejects @id/x used before the @+id/x that defines it
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  # aapt2 <macro name="m">value</macro>: inline every @macro/m, drop the definitions
  local v=$res/values/values.xml
  if [ -f "$v" ] && grep -q '<macro ' "$v"; then
    sed -n -E 's~^\s*<macro name="([^"]*)">([^<]*)</macro>.*~s#@macro/\1([^A-Za-z0-9_]|$)#\2\\1#g~p' "$v" > "$res.macros.sed"
    sed -i -E '/^\s*<macro name=/d' "$v"
    find "$res" -name '*.xml' -exec sed -i -E -f "$res.macros.sed" {} +
  fi
}

# 9-patches must be compiled (crunched); crunching them alone and packaging with --no-crunch
# saves ~20 s over crunching every PNG.
crunch_9patches() {
  find "$1" -name '*.9.png' -print0 | while IFS= read -r -d '' f; do
    "$AAPT" singleCrunch -i "$f" -o "$f.crunched" >/dev/null && mv "$f.crunched" "$f"
  done
}

res_dirs=() packages=() assets=() n=0
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
IFS=: read -ra aars < $T/aars.txt || true   # the file has no final newline
for aar in "${aars[@]}"; do
  n=$((n+1)); d=$T/aar/$(printf %02d $n)-$(basename "$aar" .aar)
  unzip -q "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    fix_res "$d/res"; crunch_9patches "$d/res"; res_dirs+=(-S "$d/res")
  fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then assets+=(-A "$d/assets"); fi
done

# The hand-written R.java is the app's R: each resource of src/main/res that it names is pinned to
# R.java's id by a generated values/public.xml.
hexlower='{ for (i = 1; i <= NF; i++) if ($i ~ /^0[xX]/) $i = tolower($i); print }'
for f in src/main/res/*/*; do
  d=$(basename "$(dirname "$f")"); n=$(basename "$f")
  if [ "${d%%-*}" != values ]; then echo "${d%%-*} ${n%%.*}"; fi
done > $T/r-txt/defined.txt
{ grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res || true; } | sed 's#@+id/#id #' >> $T/r-txt/defined.txt
grep -rhoE '<(string|color|dimen|style|bool|integer|attr|string-array|integer-array|array|declare-styleable|item type="[a-z]+") name="[^"]+"' \
  src/main/res/values* | sed -E -e 's/^<item type="([a-z]+)"/<\1/' -e 's/^<(string|integer)-array/<array/' \
  -e 's/^<declare-styleable/<styleable/' -e 's/^<([a-z]+) name="([^"]+)"/\1 \2/' -e 'y/./_/' >> $T/r-txt/defined.txt
awk '/ class [a-z_]+ *\{/ { for (i = 1; i <= NF; i++) if ($i == "class") t = $(i + 1) }
     /public static (final )?int(\[\])? [A-Za-z0-9_]+ *=/ {
       line = $0; sub(/^ *public static (final )?/, "", line); sub(/;.*/, "", line)
       split(line, p, " = "); split(p[1], q, " "); v = p[2]
       gsub(/[{},]/, " & ", v); gsub(/ ,/, ",", v); gsub(/ +/, " ", v); sub(/^ /, "", v); sub(/ $/, "", v)
       print q[1] " " t " " q[2] " " v }' "$APP_R" | awk "$hexlower" |
  awk 'NR == FNR { have[$1 " " $2] = 1; next } ($2 " " $3) in have' $T/r-txt/defined.txt - | sort > $T/r-txt/expected.txt

# aapt (v1) aborts with "First type is not attr!" unless attr is type 0x01, but the fixed ids of
# R.java have anim = 0x01, attr = 0x04 (aapt2 numbering). So aapt gets a copy of the app res whose
# public.xml swaps the two type ids, and tools/Retype.java swaps them back in the built .ap_
# (R.txt is swapped with sed).
cp -r src/main/res $T/app-res
crunch_9patches $T/app-res
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '$1 == "int" && $2 != "styleable" { n = $3
         if (n == "com_google_firebase_crashlytics_mapping_file_id") n = "com.google.firebase.crashlytics.mapping_file_id"
         printf "    <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", $2, n, $4 }' $T/r-txt/expected.txt
  echo '</resources>'; } > $T/app-res/values/public.xml
attr_type=$(sed -n -E 's/.*<public type="attr" [^>]*id="0x7f(..)....".*/\1/p' $T/app-res/values/public.xml | head -1)
attr_type=${attr_type:-01}
swap() { sed -i -E "s/0x7f01/0x7fXX/g; s/0x7f$attr_type/0x7f01/g; s/0x7fXX/0x7f$attr_type/g" "$@"; }
if [ "$attr_type" != 01 ]; then swap $T/app-res/values/public.xml; fi

# -S order = precedence: the app first, then the libraries in Maven's resolution order.
# -A: the app's assets and the libraries' (Robolectric reads assets from the .ap_).
"$AAPT" package -f --no-crunch --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S $T/app-res "${res_dirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -F $T/resources.ap_ -m -J $T/aapt-gen --output-text-symbols $T/r-txt

if [ "$attr_type" != 01 ]; then
  "$JAVA" tools/Retype.java $T/resources.ap_ 0x01 0x$attr_type
  swap $T/r-txt/R.txt
fi

# Every id of R.java whose resource exists must be the one the table assigned.
awk "$hexlower" $T/r-txt/R.txt | sort > $T/r-txt/actual.txt
missing=$(comm -23 $T/r-txt/expected.txt $T/r-txt/actual.txt)
if [ -n "$missing" ]; then
  echo "build-res.sh: $APP_R disagrees with the compiled resource table:" >&2
  echo "$missing" | head -50 >&2
  exit 1
fi

# Library R classes: one class with every value (aapt.R), and for each library package an R whose
# nested classes extend it (static fields are inherited, for javac and for the JVM's field lookup).
mkdir -p $T/generated-sources/r/aapt
awk '{ t = $2; if (!(t in body)) order[++n] = t
       v = $0; sub(/^int(\[\])? [a-z]+ [A-Za-z0-9_]+ /, "", v)
       body[t] = body[t] "        public static final " $1 " " $3 " = " v ";\n" }
     END { print "package aapt;\n\n/** Generated by tools/build-res.sh from aapt R.txt: the whole merged table. */"
           print "public final class R {\n    private R() { }"
           for (i = 1; i <= n; i++) printf "    public static class %s {\n%s    }\n", order[i], body[order[i]]
           print "}" }' $T/r-txt/R.txt > $T/generated-sources/r/aapt/R.java
types=$(awk '{ print $2 }' $T/r-txt/R.txt | sort -u)
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" != "$APP_PACKAGE" ] || continue
  dir=$T/generated-sources/r/${pkg//.//}; mkdir -p "$dir"
  { echo "package $pkg;"; echo; echo "public final class R {"; echo "    private R() { }"
    for t in $types; do echo "    public static final class $t extends aapt.R.$t { private $t() { } }"; done
    echo "}"; } > "$dir/R.java"
done

echo "build-res.sh: ${#aars[@]} AARs, $((${#res_dirs[@]} / 2)) with res -> $T/resources.ap_;" \
     "$(wc -l < $T/r-txt/expected.txt) ids of $APP_R match the table"
