#!/bin/bash
# Makes R and the resource package (target/aapt/app.ap_) with Debian's aapt2.
# The ids that src/main/java/com/example/jindou/R.java lists are kept through --stable-ids.
set -e
framework="$1"
out=target/aapt
rm -rf "$out"
mkdir -p "$out/gen"
awk '/static final class/ { type = $5 }
	type != "styleable" && /static final int [A-Za-z0-9_]+ *= *0x7f/ { sub(/;.*/, "", $7); print "com.example.jindou:" type "/" $5 " = " $7 }' \
	src/main/java/com/example/jindou/R.java > "$out/stable-ids.txt"
aapt2 compile --dir target/pulltorefresh/res -o "$out/pulltorefresh.zip"
aapt2 compile --dir src/main/res -o "$out/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml "${assets[@]}" \
	--java "$out/gen" --extra-packages com.handmark.pulltorefresh.library \
	--stable-ids "$out/stable-ids.txt" --auto-add-overlay \
	-o "$out/app.ap_" "$out/pulltorefresh.zip" -R "$out/app.zip"
