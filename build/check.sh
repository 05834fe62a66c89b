#!/usr/bin/env bash
# Compiles the whole tree (src/main/java, stubs/java and R, no file left out) into a scratch
# folder and prints javac's errors, so that several people can check at once without touching
# target/classes. Arguments: patterns (grep -E) of the files whose errors to show; none shows all.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
exec 9>target/.check.lock
flock 9
[ -f target/cp.txt ] && [ target/cp.txt -nt pom.xml ] || mvn -q -o -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
[ -d target/aars ] || mvn -q -o -B initialize >/dev/null
bash build/resources.sh
flock -u 9
out=$(mktemp -d)
trap 'rm -rf "$out"' EXIT
find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null > "$out/sources" || true
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -d "$out/classes" \
  -cp "target/aar-classes:$(cat target/cp.txt)" @"$out/sources" > "$out/log" 2>&1 || true
if [ $# -gt 0 ]; then
  pat=$(IFS='|'; echo "$*")
  python3 - "$out/log" "$pat" <<'PY'
import re, sys
log, pat = open(sys.argv[1]).read(), re.compile(sys.argv[2])
blocks = re.split(r'\n(?=\S+\.java:\d+: )', log)
errors = [b for b in blocks if re.match(r'\S+\.java:\d+: ', b)]
shown = [b for b in errors if pat.search(b.split(':')[0])]
print('\n'.join(shown))
print(len(shown), "errors in the files asked for;", len(errors), "in the whole tree")
PY
else
  cat "$out/log"
fi
