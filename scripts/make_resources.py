"""Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path, fixes what
Debian's aapt1 can't read in their resources, and makes R sources and target/resources.ap_ with aapt."""
import glob, os, re, shutil, subprocess, zipfile

T = "target"
GEN = T + "/generated-sources/r"
for d in (T + "/aar", GEN):
    shutil.rmtree(d, ignore_errors=True)
for d in (T + "/res-base/values", GEN, T + "/classes", T + "/test-classes"):
    os.makedirs(d, exist_ok=True)


def fix(path, text):
    if "/values" in path:
        text = text.replace("<id name=", '<item type="id" name=')
        text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                      lambda m: re.sub(r'\s*format="[^"]*"', "", m.group(0)), text)
        text = re.sub(r'<dimen name="(\w+)">(-?[\d.]+%)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    return text


res_dirs, packages = [], []
for aar in sorted(glob.glob(T + "/aars/*.aar")):
    out = T + "/aar/" + os.path.basename(aar)[:-4]
    zipfile.ZipFile(aar).extractall(out)
    classes = T + ("/test-classes" if "androidx.test" in aar else "/classes")
    for jar in [out + "/classes.jar"] + glob.glob(out + "/libs/*.jar"):
        if os.path.exists(jar):
            zipfile.ZipFile(jar).extractall(classes)
    for d in glob.glob(out + "/res/*-v3[0-9]*"):
        shutil.rmtree(d)
    for f in glob.glob(out + "/res/*/*.xml"):
        text = open(f, encoding="utf-8").read()
        open(f, "w", encoding="utf-8").write(fix(f, text))
    if os.path.isdir(out + "/res"):
        res_dirs.append(out + "/res")
    if os.path.exists(out + "/R.txt") and os.path.getsize(out + "/R.txt"):
        manifest = open(out + "/AndroidManifest.xml", encoding="utf-8").read()
        packages.append(re.search(r'package="([\w.]+)"', manifest).group(1))

# The first commit's R classes keep their ids: pin them in a public.xml of the first resource folder.
public = []
for f in glob.glob("src/main/java/androidx/**/R$*.java", recursive=True):
    kind = f.rsplit("$", 1)[1][:-5]
    for name, value in re.findall(r"int (\w+) = (\w+);", open(f).read()):
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(value, 0)))
open(T + "/res-base/values/public.xml", "w").write("<resources>\n%s\n</resources>\n" % "\n".join(public))

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", "src/main/AndroidManifest.xml", "-S", T + "/res-base", "-S", "src/main/res"]
for d in res_dirs:
    cmd += ["-S", d]
cmd += ["-A", "src/main/assets", "-I", "/usr/share/android-framework-res/framework-res.apk",
        "-J", GEN, "-F", T + "/resources.ap_", "--extra-packages", ":".join(sorted(set(packages)))]
subprocess.run(cmd, check=True)

# Those first-commit classes stand beside the generated R: cut the generated inner class of that name.
for f in glob.glob("src/main/java/androidx/**/R$*.java", recursive=True):
    kind = f.rsplit("$", 1)[1][:-5]
    gen = GEN + f[len("src/main/java"):].rsplit("$", 1)[0] + ".java"
    text = open(gen).read()
    text = re.sub(r"\n    public static final class %s \{.*?\n    \}\n" % kind, "\n", text, flags=re.S)
    open(gen, "w").write(text)
