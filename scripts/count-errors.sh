#!/bin/bash
# Run by `mvn -Pall compile`: compiles every source file of the tree with javac, past its
# errors, into target/all/classes, and prints the error count as its last line.
set -uo pipefail
target=$1; classpath=$2; lombok=$3; shift 3
out="$target/all-classes"
rm -rf "$out"; mkdir -p "$out"
find "$@" -name '*.java' 2>/dev/null | sort > "$target/all-sources.txt"
javac --release 17 -encoding UTF-8 -nowarn -d "$out" -cp "$classpath" -processorpath "$lombok" \
    -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW @"$target/all-sources.txt" > "$target/all-errors.txt" 2>&1
n=$(grep -cE '^[^ ].*\.java:[0-9]+: error:' "$target/all-errors.txt")
echo "javac output: $target/all-errors.txt"
echo "$n errors"
