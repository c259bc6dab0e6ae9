#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go on the class
# path (Robolectric's test AARs into test-classes), and aapt links their res/ with the app's into
# the R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes test-classes generated-sources/r
res=()
for aar in aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
    case "$(basename "$aar")" in
        monitor-*|espresso-idling-resource-*) out=test-classes ;;
        *) out=classes ;;
    esac
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "../$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --extra-packages androidx.appcompat \
    -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
