#!/bin/sh
# Packages src/main/res with aapt under the ids that the first commit's R.java gives.
# Pass 1 lists the resources that res/ defines; each gets a <public> entry with R.java's id
# (the build fails on one that R.java does not name); pass 2 packages resources.ap_ in the build folder.
set -e
FW="$1"
OUT="${2:-target}"
R=src/main/java/com/renrofen/p2papp/R.java
GEN=$OUT/aapt/res/values
mkdir -p "$GEN" $OUT/aapt/pass1
# R.java as "type name id" lines
awk '/public static final class/ {t=$5} /public static final int [A-Za-z_0-9]+ = -?[0-9]+;/ {gsub(";","",$7); print t, $5, $7}' "$R" > $OUT/aapt/rjava.txt
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '$1=="id" {print "  <item type=\"id\" name=\"" $2 "\"/>"}' $OUT/aapt/rjava.txt
  echo '</resources>'; } > "$GEN/ids.xml"
rm -f "$GEN/public.xml"
AAPT="aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $OUT/aapt/res -A src/main/assets -I $FW"
$AAPT -m -J $OUT/aapt/pass1
awk '/public static final class/ {t=$5} /public static final int [A-Za-z_0-9]+=0x/ {split($5,a,"="); print t, a[1]}' \
  $OUT/aapt/pass1/com/renrofen/p2papp/R.java > $OUT/aapt/defined.txt
awk 'NR==FNR {id[$1" "$2]=$3; next}
     { k=$1" "$2; if (!(k in id)) { print "resource " k " is not in R.java" > "/dev/stderr"; bad=1; next }
       printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2, id[k] }
     END { exit bad }' $OUT/aapt/rjava.txt $OUT/aapt/defined.txt > $OUT/aapt/public.body
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat $OUT/aapt/public.body; echo '</resources>'; } > "$GEN/public.xml"
$AAPT -F $OUT/resources.ap_
