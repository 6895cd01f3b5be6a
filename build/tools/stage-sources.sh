#!/bin/bash
# Copy (hard-link) the source tree into the folder that the compilers read, leaving out every file or
# folder named in the exclusion list (one path a line, relative to the source root; # starts a comment).
# usage: stage-sources.sh <source-root> <staged-root> <exclusion-list>
set -euo pipefail
src=$1; out=$2; list=$3
rm -rf "$out"; mkdir -p "$(dirname "$out")"
cp -al "$src" "$out" 2>/dev/null || cp -r "$src" "$out"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while IFS= read -r p; do
  [ -z "$p" ] || rm -rf "${out:?}"/$p   # unquoted: an entry may be a glob
done
