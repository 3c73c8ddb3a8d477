#!/usr/bin/env python3
"""Unpacks the AndroidX/Material AARs that Maven resolved, links the app's resources with
Debian's aapt and writes R for the app and for each library package.

Usage: aar.py PROJECT_DIR FRAMEWORK_RES_APK (run by Maven in generate-sources, after the
dependency plugin wrote target/aar-main.txt and target/aar-test.txt).
"""
import os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
aars_dir = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
r_dir = os.path.join(target, "generated-sources", "r")


def read_paths(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith(".class") and not entry.startswith("META-INF/"):
                z.extract(entry, dest)


def fix_res(src, dest):
    """Edits library res written for aapt2 so that aapt v1 links it."""
    fractions = set()
    for folder in os.listdir(src):
        for name in os.listdir(os.path.join(src, folder)) if folder.startswith("values") else []:
            with open(os.path.join(src, folder, name), encoding="utf-8") as f:
                fractions.update(re.findall(r'<dimen\s+name="([^"]+)">[^<]*%</dimen>', f.read()))
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder))
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, out)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
                text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                              r'<item name="\1" type="fraction">\2</item>', text)
                for name_ in fractions:
                    text = re.sub(r"@dimen/%s\b" % name_, "@fraction/" + name_, text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(out, "w", encoding="utf-8") as f:
                f.write(text)


def parse_r_txt(path):
    """Returns [(type, kind, name, value)] from an R.txt."""
    rows = []
    with open(path) as f:
        for line in f:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                rows.append(tuple(parts))
    return rows


def write_r(package, rows, values):
    kinds = {}
    for type_, kind, name, _ in rows:
        kinds.setdefault(kind, {})[name] = type_
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(kinds):
        lines.append("    public static final class %s {" % kind)
        for name, type_ in sorted(kinds[kind].items()):
            value = values.get((kind, name))
            if type_ == "int[]":
                lines.append("        public static final int[] %s = %s;" % (name, value or "{ }"))
            else:
                lines.append("        public static final int %s = %s;" % (name, value or "0"))
        lines.append("    }")
    lines.append("}")
    out = os.path.join(r_dir, *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


main_aars = read_paths("aar-main.txt")
test_aars = [a for a in read_paths("aar-test.txt") if a not in main_aars]
shutil.rmtree(aars_dir, ignore_errors=True)
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)

libraries = []  # (package, res dir or None, R.txt or None)
for aar in main_aars + test_aars:
    dest = os.path.join(aars_dir, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    out = classes if aar in main_aars else test_classes
    jars = [os.path.join(dest, "classes.jar")]
    if os.path.isdir(os.path.join(dest, "libs")):
        jars += [os.path.join(dest, "libs", j) for j in os.listdir(os.path.join(dest, "libs"))]
    for jar in jars:
        if os.path.exists(jar):
            unpack_jar(jar, out)
    if aar not in main_aars:
        continue
    with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    res = None
    if os.path.isdir(os.path.join(dest, "res")) and os.listdir(os.path.join(dest, "res")):
        res = os.path.join(dest, "res-fixed")
        fix_res(os.path.join(dest, "res"), res)
    r_txt = os.path.join(dest, "R.txt")
    libraries.append((package, res, r_txt if os.path.exists(r_txt) else None))

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
for _, res, _ in libraries:
    if res:
        command += ["-S", res]
command += ["-A", os.path.join(base, "src/main/assets"), "-I", framework, "-J", r_dir,
            "--output-text-symbols", target, "-F", os.path.join(target, "app.ap_")]
subprocess.run(command, check=True)

values = {(kind, name): value for _, kind, name, value in parse_r_txt(os.path.join(target, "R.txt"))}
by_package = {}
for package, _, r_txt in libraries:
    if r_txt:
        by_package.setdefault(package, []).extend(parse_r_txt(r_txt))
for package, rows in by_package.items():
    if package != "com.galbedex.dnschanger":
        write_r(package, rows, values)
