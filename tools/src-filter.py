#!/usr/bin/env python3
"""Links src/main/java into target/src-in, less the files that build-excludes.txt names.

build-excludes.txt: one entry a line, `path  # reason`; a path ending in / names a whole folder.
Paths are relative to src/main/java. The list only shrinks as files come to compile.
"""
import os, shutil, sys

base = sys.argv[1] if len(sys.argv) > 1 else "."
src = os.path.join(base, "src", "main", "java")
out = os.path.join(base, "target", "src-in")
files, dirs = set(), []
with open(os.path.join(base, "build-excludes.txt")) as f:
    for line in f:
        entry = line.split("#", 1)[0].strip()
        if entry:
            (dirs.append(entry) if entry.endswith("/") else files.add(entry))
shutil.rmtree(out, ignore_errors=True)
kept = left = 0
for root, _, names in os.walk(src):
    for name in names:
        rel = os.path.relpath(os.path.join(root, name), src)
        if rel in files or any(rel.startswith(d) for d in dirs):
            left += 1
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.link(os.path.join(root, name), dest)
        kept += 1
print(f"src-filter: {kept} files in the build, {left} left out by build-excludes.txt")
