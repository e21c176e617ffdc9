#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Copies src/main/java, less the files listed in not-built.txt, to target/app-src.
2. Extracts every AAR's classes.jar and libs/*.jar (copied to target/aar by Maven) into
   target/classes, which is on every class path; META-INF/services files are merged.
3. Rewrites each AAR's res/ for Debian's aapt 10 and runs aapt over the app's res and theirs:
   R.java for the app, the code's own R packages and every library, and the resource apk.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
APP_SRC = os.path.join(T, "app-src")
CLASSES = os.path.join(T, "classes")
R_SRC = os.path.join(T, "generated-sources", "r")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
APK = os.path.join(T, "resources.ap_")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages whose R the code uses (imported, or in the same package), beside the manifest's own
CODE_R_PACKAGES = [
    "com.branoren.android",
    "io.didomi.sdk",
    "tv.molotov",
    "tv.molotov.android",
    "tv.molotov.android.catalog",
    "tv.molotov.android.channel",
    "tv.molotov.android.core",
    "tv.molotov.android.devices",
    "tv.molotov.android.download.settings.presentation",
    "tv.molotov.android.environment",
    "tv.molotov.android.feature.cast",
    "tv.molotov.android.grid",
    "tv.molotov.android.home",
    "tv.molotov.android.layout",
    "tv.molotov.android.myPrograms",
    "tv.molotov.android.myPrograms.core",
    "tv.molotov.android.myPrograms.download",
    "tv.molotov.android.myPrograms.favorites",
    "tv.molotov.android.myPrograms.recorded",
    "tv.molotov.android.mychannel",
    "tv.molotov.android.mychannel.core",
    "tv.molotov.android.mychannel.settings",
    "tv.molotov.android.notification",
    "tv.molotov.android.parentalcontrol",
    "tv.molotov.android.parentalcontrol.password",
    "tv.molotov.android.parentalcontrol.pincode",
    "tv.molotov.android.parentalcontrol.settings",
    "tv.molotov.android.payment.recap",
    "tv.molotov.android.paymentselector",
    "tv.molotov.android.person",
    "tv.molotov.android.player",
    "tv.molotov.android.player.overlay",
    "tv.molotov.android.programdetails",
    "tv.molotov.android.search",
    "tv.molotov.android.subscription",
    "tv.molotov.android.subscription.activity",
    "tv.molotov.android.tv",
    "tv.molotov.android.ui.tv.home",
    "tv.molotov.android.webview",
    "tv.molotov.app.base",
    "tv.molotov.designSystem",
    "tv.molotov.designSystem.bookmark",
    "tv.molotov.feature.player",
    "tv.molotov.navigation",
    "tv.molotov.payment",
    "tv.molotov.playerfeature",
    "unnamed",
]
# the old support library's resources clash with androidx's: its classes stay, its res and R don't
OLD_SUPPORT = ("com.android.support", "android.arch.")


def copy_sources():
    listed = set()
    with open(os.path.join(ROOT, "not-built.txt")) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith("#"):
                listed.add(line)
    wanted = set()
    for d, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(d, name), ROOT)
            if rel in listed or not name.endswith((".kt", ".java")):
                continue
            sub = os.path.relpath(os.path.join(d, name), SRC)
            wanted.add(sub)
            dst = os.path.join(APP_SRC, sub)
            src = os.path.join(d, name)
            if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src) \
                    or os.path.getsize(dst) != os.path.getsize(src):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)
    for d, _, files in os.walk(APP_SRC):
        for name in files:
            sub = os.path.relpath(os.path.join(d, name), APP_SRC)
            if sub not in wanted:
                os.remove(os.path.join(d, name))
    print(f"prepare: {len(wanted)} source files in the build, {len(listed)} listed in not-built.txt")


def aars():
    return sorted(glob.glob(os.path.join(T, "aar", "*.aar")))


def stamp_of(paths):
    h = hashlib.sha1()
    for p in paths:
        h.update(f"{os.path.basename(p)}:{os.path.getsize(p)}\n".encode())
    h.update(open(__file__, "rb").read())
    return h.hexdigest()


def extract_classes(aar_list):
    stamp = os.path.join(CLASSES, ".aar-classes-stamp")
    key = stamp_of(aar_list)
    if os.path.exists(stamp) and open(stamp).read() == key:
        return
    os.makedirs(CLASSES, exist_ok=True)
    services = {}
    for aar in aar_list:
        with zipfile.ZipFile(aar) as z:
            jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
            for jn in jars:
                data = z.read(jn)
                tmp = os.path.join(T, "tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(data)
                with zipfile.ZipFile(tmp) as j:
                    for n in j.namelist():
                        if n.endswith("/") or n == "module-info.class" or n.endswith("/module-info.class") \
                                or re.match(r"META-INF/[^/]*\.(SF|RSA|DSA|MF)$", n):
                            continue
                        if n.startswith("META-INF/services/"):
                            services.setdefault(n, []).append(j.read(n).decode("utf-8", "replace"))
                            continue
                        out = os.path.join(CLASSES, n)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, "wb") as f:
                            f.write(j.read(n))
                os.remove(tmp)
    for n, parts in services.items():
        out = os.path.join(CLASSES, n)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w") as f:
            f.write("\n".join(p.strip() for p in parts) + "\n")
    with open(stamp, "w") as f:
        f.write(key)
    print(f"prepare: classes of {len(aar_list)} AARs extracted")


LOCALE = re.compile(r"^(values|drawable|layout|mipmap|raw|xml|color|menu)-([a-z]{2,3}(-r[A-Z]{2})?|b\+[A-Za-z+0-9]+)(-|$)")
NEW_API = re.compile(r"-v(\d+)$")


def keep_folder(name):
    if LOCALE.match(name):
        return False
    m = NEW_API.search(name)
    return not (m and int(m.group(1)) > 29)


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    # android:lStar is newer than aapt's framework: a local attr keeps R.styleable.X_android_lStar
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<item\s+name="android:lStar"[^>]*>[^<]*</item>', "", text)
    # formats may not be given again for the framework's attrs
    text = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r"\1\2", text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<macro\s+name="[^"]+"\s*>[^<]*</macro>', "", text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+)\s*</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', text)
    return apply_macros(text, macros)


def apply_macros(text, macros):
    if "@macro/" in text:
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def rewrite_res(aar, out):
    """Extract res/ of one AAR into out, rewritten for aapt 10. Returns True if any resource."""
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        macros = {}
        for n in names:
            if n.startswith("res/values") and n.endswith(".xml"):
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', z.read(n).decode("utf-8")):
                    macros[m.group(1)] = m.group(2).strip()
        count = 0
        kept = {(n.split("/")[1].split("-")[0], n.split("/")[2].split(".")[0]) for n in names
                if keep_folder(n.split("/")[1])}
        fallback = set()
        for n in names:
            folder = n.split("/")[1]
            if not keep_folder(folder):
                key = (folder.split("-")[0], n.split("/")[2].split(".")[0])
                if key[0] == "color" and key not in kept:
                    fallback.add(key[1])
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = rewrite_values(text, macros)
                else:
                    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                    text = re.sub(r'\s+app:lStar="[^"]*"', "", text)
                    text = apply_macros(text, macros)
                    if folder.startswith("layout"):
                        text = re.sub(r'"@id/', '"@+id/', text)
                data = text.encode("utf-8")
            dst = os.path.join(out, n)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            with open(dst, "wb") as f:
                f.write(data)
            count += 1
        if fallback:
            # colours defined only for API 31+ (system palette): a plain grey stands in
            dst = os.path.join(out, "res", "values", "api31_fallback_colors.xml")
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            with open(dst, "w") as f:
                f.write("<resources>\n" + "".join(f'  <color name="{c}">#FF808080</color>\n'
                                                  for c in sorted(fallback)) + "</resources>\n")
        return count > 0


def lib_package(aar):
    with zipfile.ZipFile(aar) as z:
        m = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml"))
        rtxt = z.read("R.txt").strip() if "R.txt" in z.namelist() else b""
    return m.group(1).decode(), bool(rtxt)


def resources(aar_list):
    stamp = os.path.join(T, "aar-res", ".stamp")
    key = stamp_of(aar_list)
    res_dirs, packages = [], []
    fresh = os.path.exists(stamp) and open(stamp).read() == key
    if not fresh:
        shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    for aar in aar_list:
        base = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar-res", base)
        pkg, has_r = lib_package(aar)
        if fresh:
            has_res = os.path.isdir(os.path.join(out, "res"))
        else:
            has_res = rewrite_res(aar, out)
        if has_res and not base.startswith(OLD_SUPPORT):
            res_dirs.append(os.path.join(out, "res"))
        if has_r and pkg not in packages and not base.startswith(OLD_SUPPORT):
            packages.append(pkg)
    if not fresh:
        with open(stamp, "w") as f:
            f.write(key)
    manifest_pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    extra = [p for p in CODE_R_PACKAGES + packages if p != manifest_pkg]
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(R_SRC)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_SRC, "-F", APK,
           "--extra-packages", ":".join(extra), "--output-text-symbols", T]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("prepare: aapt failed")
    print(f"prepare: aapt made R for {len(extra) + 1} packages from {len(res_dirs)} resource folders")


def test_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\nandroid_custom_package={pkg}\n")


if __name__ == "__main__":
    copy_sources()
    found = aars()
    extract_classes(found)
    resources(found)
    test_config()
