#!/usr/bin/env bash
# Makes the Android resources with Debian's aapt: unpacks the AARs that Maven copied, makes their res/
# readable by this old aapt, generates R (the app's final, the libraries' not), the resources apk, and the
# config that Robolectric reads. Run by Maven in generate-sources; $1 is the build directory.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" 
        touch "$dir/.done"
    fi
done

for aar in "$target"/test-aars/*.aar; do
    unzip -q -o -j "$aar" classes.jar -d "$target/test-aars/$(basename "$aar" .aar)"
    unzip -q -o "$target/test-aars/$(basename "$aar" .aar)/classes.jar" -d "$target/test-classes"
done

# Copies of the res folders, mended for the old aapt.
rm -rf "$target/res-fixed"; mkdir -p "$target/res-fixed"
python3 - "$base/src/main/res" "$unpacked" "$target/res-fixed" <<'PY'
import os, re, shutil, sys
app_res, unpacked, out = sys.argv[1:4]

def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([-0-9.]+)%</dimen>', r'<item name="\1" type="fraction">\2%</item>', text)
    return text

def copy(src, dst):
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dst, rel, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                if os.path.basename(root).startswith("values"):
                    text = fix_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)

copy(app_res, os.path.join(out, "app"))
for name in sorted(os.listdir(unpacked)):
    res = os.path.join(unpacked, name, "res")
    if os.path.isdir(res) and os.listdir(res):
        copy(res, os.path.join(out, "lib", name))
PY

sources=(-S "$target/res-fixed/app")
packages=()
for dir in "$target"/res-fixed/lib/*/; do
    name=$(basename "$dir")
    sources+=(-S "$dir")
    if [ -s "$unpacked/$name/R.txt" ]; then
        pkg=$(grep -o 'package="[^"]*"' "$unpacked/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$base/src/main/AndroidManifest.xml" "${sources[@]}" -I "$framework" \
    -F "$target/resources.ap_" -J "$gen" --extra-packages "$extra"

# The libraries' R fields are not constants (their code is compiled against other values).
app_r=$gen/com/zalrivik/truelysell/R.java
find "$gen" -name R.java ! -path "$app_r" -exec sed -i 's/public static final int/public static int/' {} +

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalrivik.truelysell
PROPS
