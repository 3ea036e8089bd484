#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): unpacks the AAR dependencies that
maven-dependency-plugin copied to target/aars, puts their classes into target/classes, links the
app's resources with theirs through Debian's aapt, writes the app's and every library's R class, and
tells Robolectric where the linked resources are."""
import glob, os, re, subprocess, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar, dest, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
    for jar in filter(os.path.exists, jars):
        with zipfile.ZipFile(jar) as z:
            z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    # aapt 1 rejects three forms that newer AARs use
    for f in glob.glob(os.path.join(dest, "res", "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
        open(f, "w", encoding="utf-8").write(text)
    for f in glob.glob(os.path.join(dest, "res", "layout*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        open(f, "w", encoding="utf-8").write(text.replace('"@id/', '"@+id/'))


def symbols(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_r(package, entries, out):
    by_class = {}
    for (cls, name), (kind, value) in entries:
        by_class.setdefault(cls, []).append((kind, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for cls in sorted(by_class):
        lines.append("  public static final class %s {" % cls)
        for kind, name, value in by_class[cls]:
            lines.append("    public static %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    classes = os.path.join(T, "classes")
    gen = os.path.join(T, "generated-sources", "r")
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        dest = os.path.join(T, "aar", os.path.basename(aar)[:-4])
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp):
            unpack(aar, dest, classes)
            open(stamp, "w").close()
        libs.append(dest)
    res_dirs = [d for d in libs if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res"))]
    txt = os.path.join(T, "r-txt")
    os.makedirs(txt, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
           os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-S", os.path.join(BASE, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-I", FRAMEWORK, "--output-text-symbols", txt, "-J", gen, "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    app = symbols(os.path.join(txt, "R.txt"))
    for d in libs:
        rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.getsize(rtxt) and os.path.exists(manifest)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package == "com.bratator.user":
            continue
        entries = [(key, app[key]) for key in symbols(rtxt) if key in app]
        write_r(package, entries, gen)
    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src", "main", "AndroidManifest.xml"))
        f.write("android_custom_package=com.bratator.user\n")


if __name__ == "__main__":
    main()
