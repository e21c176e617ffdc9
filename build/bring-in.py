#!/usr/bin/env python3
"""Brings into the build every listed file that compiles as it is.

Empties not-built.txt (or, with paths as arguments, takes just those lines out), then compiles
round by round, putting back each tried file that the compiler reports an error in (or, for a
built file's duplicate class, the tried twin that declares it), until the build compiles. Files
that fail only because a file they use fails go back too, in a later round.
Run from anywhere; uses the offline Maven build (MAVEN_OPTS is passed through).
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "not-built.txt")
APP_SRC = re.compile(r"target/app-src/(\S+?\.(?:kt|java))")
# the app's own packages in target/classes (android/support holds the old support library's too)
APP_CLASSES = ["tv", "unnamed", "com/branoren", "com/cytavex", "com/evvivia", "com/npaw", "fr/evdevio", "io/didomi"]


def drop_app_classes():
    """A file put back in the list leaves its classes behind, and its users would still compile."""
    for d in APP_CLASSES:
        shutil.rmtree(os.path.join(ROOT, "target", "classes", d), ignore_errors=True)


def read_list():
    with open(LIST) as f:
        return [l.strip() for l in f if l.strip()]


def write_list(paths):
    with open(LIST, "w") as f:
        f.write("".join(p + "\n" for p in sorted(set(paths))))


def main():
    listed = read_list()
    trying = set(sys.argv[1:]) if len(sys.argv) > 1 else set(listed)
    keep_out = [p for p in listed if p not in trying]
    out = set(keep_out)
    write_list(out)
    for rnd in range(50):
        drop_app_classes()
        r = subprocess.run(["mvn", "-o", "-B", "compile"], cwd=ROOT, capture_output=True, text=True)
        bad = set()
        for line in r.stdout.splitlines():
            if line.startswith("[ERROR]") or line.startswith("e:"):
                for m in APP_SRC.finditer(line):
                    path = "src/main/java/" + m.group(1)
                    # a built file never goes back; javac's "duplicate class" there names its listed twin
                    dup = None if path in trying else re.search(r"duplicate class: ([\w.$]+)", line)
                    base = "src/main/java/" + dup.group(1).replace(".", "/") if dup else None
                    bad.update(t for t in trying if t == path or t.rsplit(".", 1)[0] == base)
        print(f"round {rnd}: {len(bad)} files with errors", flush=True)
        if r.returncode == 0:
            break
        if not bad:
            sys.stdout.write(r.stdout[-3000:])
            sys.exit("bring-in: the build fails outside the listed files")
        out |= bad
        write_list(out)
    print(f"bring-in: {len(trying) - len(out & trying)} of {len(trying)} files came in")


if __name__ == "__main__":
    main()
