#!/usr/bin/env python3
"""Build step for Android under Maven (run by exec-maven-plugin in generate-sources).

1. Unzips each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes, its res/ into target/aar-res/<name>/res, rewritten once
   for Debian's aapt (v1).
2. Pins the numbers of the hand-kept tables R$id.java, R$string.java and R$xml.java in a
   values/public.xml under target/pinned-res.
3. Runs aapt: target/resources.ap_ and an R class for the app and for each extra package.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob, os, re, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
app_package = "com.velvodex.facecompare2019"
own_packages = [app_package + "." + p for p in
                ("admost", "collagemaker2", "core", "image_cropper", "photoeditor", "utils")]
own_packages += ["com.melmevan.celeb_look_alike", "com.jaltatec.cropiwa"]


def rewrite(path):
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', new)
    new = re.sub(r'(<attr) (name="android:[^"]+") format="[^"]*"', r'\1 \2', new)
    if "/layout" in path:
        new = new.replace('"@id/', '"@+id/')

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, new, flags=re.S)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    res_dirs, packages = [], []
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, "aar-res", name)
        stamp = out + ".done"
        if not os.path.exists(stamp):
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith("res/") or entry == "AndroidManifest.xml":
                        z.extract(entry, out)
                    elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with z.open(entry) as jar, zipfile.ZipFile(jar) as jz:
                            for c in jz.namelist():
                                if not c.startswith("META-INF/") or c.endswith(".kotlin_module"):
                                    jz.extract(c, classes)
            for f in glob.glob(os.path.join(out, "res", "**", "*.xml"), recursive=True):
                rewrite(f)
            open(stamp, "w").close()
        m = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(m):
            pkg = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
            if pkg:
                packages.append(pkg.group(1))
        if os.path.isdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
    return res_dirs, packages


def tables():
    """name -> number for each kind of the hand-kept R$ tables."""
    found = {}
    for f in glob.glob(os.path.join(base, "src/main/java/**/R$*.java"), recursive=True):
        kind = os.path.basename(f)[2:-5]
        for name, num in re.findall(r"\b([A-Za-z_]\w*)\s*=\s*(\d{9,})\s*;", open(f, encoding="utf-8").read()):
            found.setdefault(kind, {}).setdefault(name, int(num))
    return found


def defined_names(res_dirs):
    strings, xmls = set(), set()
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "values*", "*.xml")):
            strings.update(re.findall(r'<string\s+name="([^"]+)"', open(f, encoding="utf-8").read()))
        for f in glob.glob(os.path.join(d, "xml*", "*.xml")):
            xmls.add(os.path.basename(f)[:-4])
    return strings, xmls


def pin(res_dirs):
    found = tables()
    strings, xmls = defined_names(res_dirs)
    out = os.path.join(target, "pinned-res", "values")
    os.makedirs(out, exist_ok=True)
    public, ids, used = [], [], set()
    for kind, defined in (("id", None), ("string", strings), ("xml", xmls)):
        for name, num in sorted(found.get(kind, {}).items(), key=lambda x: x[1]):
            if num in used or (defined is not None and name not in defined):
                continue
            used.add(num)
            public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, num))
            if kind == "id":
                ids.append('  <item type="id" name="%s"/>' % name)
    with open(os.path.join(out, "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
    with open(os.path.join(out, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(ids) + "\n</resources>\n")
    return os.path.dirname(out)


def main():
    res_dirs, packages = unpack_aars()
    own_res = os.path.join(base, "src/main/res")
    pinned = pin([own_res] + res_dirs)
    gen = os.path.join(target, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    extra = [p for p in own_packages + packages if p != app_package]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", own_res, "-S", pinned]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen,
            "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(dict.fromkeys(extra))]
    subprocess.run(cmd, check=True)
    props = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
                % (os.path.join(target, "resources.ap_"), manifest, app_package))


main()
