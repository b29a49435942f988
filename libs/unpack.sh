#!/usr/bin/env bash
# Unzips each AAR of target/aars into target/aar/<name>/ (res/, AndroidManifest.xml, ...) and merges
# its classes.jar and libs/*.jar into target/classes, keeping META-INF/*.kotlin_module.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes aar
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d.tmp" && unzip -qo "$f" -d "$d.tmp"
  for j in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'; fi
  done
  mv "$d.tmp" "$d"
done
