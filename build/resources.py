#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs, puts their classes on the class
path, compiles the app's and the AARs' resources with Debian's aapt into the R classes and the
resource apk, and tells Robolectric where they are."""
import glob, os, re, shutil, subprocess, sys, zipfile

T = sys.argv[1] if len(sys.argv) > 1 else "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R types the first commit holds as top-level R$x classes; javac refuses nested twins of them.
COMMITTED = {"com/velrimex/widget": ["drawable", "font"],
             "dorvidor/app/pureweather": ["bool", "anim", "animator"]}


def unzip(jar, out):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/"):
                z.extract(n, out)


def main():
    shutil.rmtree(f"{T}/aar-res", ignore_errors=True)
    shutil.rmtree(f"{T}/generated-sources/r", ignore_errors=True)
    os.makedirs(f"{T}/generated-sources/r")
    res_dirs, packages = ["src/main/res"], ["com.velrimex.widget"]
    for path in sorted(glob.glob(f"{T}/aar/*.aar")):
        name = os.path.basename(path)[:-4]
        aar = f"{T}/aar/{name}/"
        shutil.rmtree(aar, ignore_errors=True)
        zipfile.ZipFile(path).extractall(aar)
        out = f"{T}/test-aar-classes" if name.endswith(".monitor") else f"{T}/classes"
        for jar in [aar + "classes.jar"] + glob.glob(aar + "libs/*.jar"):
            if os.path.exists(jar):
                unzip(jar, out)
        if name.endswith(".monitor") or not os.path.getsize(aar + "R.txt"):
            continue
        with open(aar + "AndroidManifest.xml", encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        # The old support library's resources are the AndroidX ones under the same names.
        if not os.path.isdir(aar + "res") or name.startswith("com.android.support."):
            continue
        res = f"{T}/aar-res/{name}"
        shutil.copytree(aar + "res", res)
        for xml in glob.glob(res + "/values*/*.xml"):
            with open(xml, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', text)
            with open(xml, "w", encoding="utf-8") as f:
                f.write(text)
        res_dirs.append(res)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-I", FRAMEWORK, "--extra-packages", ":".join(packages),
           "-J", f"{T}/generated-sources/r", "-F", f"{T}/resources.ap_"]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    subprocess.run(cmd, check=True)
    for package, types in COMMITTED.items():
        path = f"{T}/generated-sources/r/{package}/R.java"
        with open(path, encoding="utf-8") as f:
            text = f.read()
        for t in types:
            text = re.sub(r"\n    public static final class %s \{.*?\n    \}\n" % t, "\n", text, flags=re.S)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    with open(f"{T}/generated-sources/r/com/velrimex/widget/R.java", encoding="utf-8") as f:
        r2 = f.read().replace("public final class R {", "public final class R2 {")
    with open(f"{T}/generated-sources/r/com/velrimex/widget/R2.java", "w", encoding="utf-8") as f:
        f.write(r2)
    os.makedirs(f"{T}/robolectric/com/android/tools", exist_ok=True)
    with open(f"{T}/robolectric/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n"
                "android_custom_package=dorvidor.app.pureweather\n")


if __name__ == "__main__":
    main()
