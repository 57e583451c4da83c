"""Unpacks each AAR that Maven copied to target/aar (its res/ for aapt, its manifest for the package name) and
puts the classes of its classes.jar and libs/*.jar into target/classes, the class path of the compilers and the
tests. androidx comes first: the support library's copies of androidx classes are left out."""
import os, zipfile

root, out = 'target/aar', 'target/classes'
aars = sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.aar'))
aars.sort(key=lambda a: '/com/android/support/' in a)
seen = set()
for aar in aars:
    d = aar[:-4]
    support = '/com/android/support/' in aar
    with zipfile.ZipFile(aar) as z:
        if not os.path.isdir(d):
            z.extractall(d)
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for j in jars:
            with zipfile.ZipFile(os.path.join(d, j)) as cj:
                for n in cj.namelist():
                    if n.endswith('/') or n in seen or (support and n.startswith('androidx/')):
                        continue
                    seen.add(n)
                    dest = os.path.join(out, n)
                    if not os.path.exists(dest):
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, 'wb') as f:
                            f.write(cj.read(n))

cp = 'target/classpath.txt'        # the compile class path, for compiling by hand: the classes above first
if os.path.exists(cp):
    jars = open(cp).read().strip()
    if not jars.startswith(os.path.abspath(out)):
        open(cp, 'w').write(os.path.abspath(out) + ':' + jars)
