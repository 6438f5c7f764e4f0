#!/bin/sh
# Packages src/main/res with aapt under the ids that the first commit's R.java gives.
# Pass 1 lists the resources that res/ defines; each gets a <public> entry with R.java's id
# (the build fails on one that R.java does not name); pass 2 packages target/resources.ap_.
set -e
FW="$1"
R=src/main/java/com/renrofen/p2papp/R.java
GEN=target/aapt/res/values
mkdir -p "$GEN" target/aapt/pass1
# R.java as "type name id" lines
awk '/public static final class/ {t=$5} /public static final int [A-Za-z_0-9]+ = -?[0-9]+;/ {gsub(";","",$7); print t, $5, $7}' "$R" > target/aapt/rjava.txt
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '$1=="id" {print "  <item type=\"id\" name=\"" $2 "\"/>"}' target/aapt/rjava.txt
  echo '</resources>'; } > "$GEN/ids.xml"
rm -f "$GEN/public.xml"
AAPT="aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/aapt/res -A src/main/assets -I $FW"
$AAPT -m -J target/aapt/pass1
awk '/public static final class/ {t=$5} /public static final int [A-Za-z_0-9]+=0x/ {split($5,a,"="); print t, a[1]}' \
  target/aapt/pass1/com/renrofen/p2papp/R.java > target/aapt/defined.txt
awk 'NR==FNR {id[$1" "$2]=$3; next}
     { k=$1" "$2; if (!(k in id)) { print "resource " k " is not in R.java" > "/dev/stderr"; bad=1; next }
       printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, id[k] }
     END { exit bad }' target/aapt/rjava.txt target/aapt/defined.txt > target/aapt/public.body
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat target/aapt/public.body; echo '</resources>'; } > "$GEN/public.xml"
$AAPT -F target/resources.ap_
