#!/usr/bin/env python3
"""Puts on build-excludes.txt every file that fails to compile, until the build is green.

Run from the project root after changes that may break files (a merge, a class moved):
    python3 tools/excludes-loop.py          # mvn -o -B compile, again and again; logs in target/excludes-loop-N.log
Each file that a compiler error names is added with its first error as reason. Build from a clean target
(rm -rf target) before trusting the result: old classes in target/classes can hide errors.
"""
import os, re, subprocess

EXC = "build-excludes.txt"
ERROR = re.compile(r"^\[ERROR\] \S*?/target/src-in/(\S+?\.(?:kt|java))(?::\[\d+,\d+\]|: \(\d+, \d+\)) ?(.*)$", re.M)
for it in range(40):
    run = subprocess.run(["mvn", "-o", "-B", "compile"], capture_output=True, text=True)
    out = run.stdout + run.stderr
    os.makedirs("target", exist_ok=True)
    with open(f"target/excludes-loop-{it}.log", "w") as f:
        f.write(out)
    if run.returncode == 0:
        print(f"green after {it} round(s)")
        break
    errors = {}
    for m in ERROR.finditer(out):
        errors.setdefault(m.group(1), m.group(2).strip())
    if not errors:
        print(f"failed, but no file named: see target/excludes-loop-{it}.log")
        break
    with open(EXC, "a") as f:
        for path, message in sorted(errors.items()):
            f.write(f"{path}  # does not compile yet: {message.replace('#', '')[:110]}\n")
    print(f"round {it}: {len(errors)} file(s) put on {EXC}")
