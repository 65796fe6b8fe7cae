#!/usr/bin/env python3
"""Finds the files of src/main/java that compile today and writes the others into pom.xml's left-out list.

It makes R with build/aapt.sh, then compiles the Kotlin and Java files together as the build does (kotlinc,
then javac), drops each file that has an error, and repeats until what is left compiles. stubs/ and the
generated R are never dropped: an error there stops it. Why each file was dropped: <build-dir>/fixpoint/errors.txt.

Usage: build/fixpoint.py [--build-dir target] [--retry PATH_PREFIX ...] [--no-write]
  --build-dir  the build folder (as mvn -Dbuild.dir=...), so that several runs can go side by side
  --retry      start from pom.xml's list, taking back only the files under these prefixes
               (quicker; without it every file is tried again)
  --list-file  write the list to this file instead of pom.xml (a list of one's own: build with
               mvn -Dbuild.dir=<build-dir> -Dleft.out.file=<that file> ...)
  --no-write   write no list
"""
import argparse, contextlib, fcntl, glob, os, re, shutil, subprocess, sys, time

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(top)
src = 'src/main/java'
START, END = '<!-- left-out:start -->', '<!-- left-out:end -->'
POISON = ('cyclic inheritance', 'should be declared in a file named', 'duplicate class')
SLOTS = 4  # compilers that may run at once on this machine


@contextlib.contextmanager
def slot():
    if os.environ.get('QUASATO_NO_SLOT'):  # a run that has the machine to itself
        yield
        return
    while True:
        for i in range(SLOTS):
            fh = open(f'/tmp/quasato-compile-slot-{i}.lock', 'w')
            try:
                fcntl.flock(fh, fcntl.LOCK_EX | fcntl.LOCK_NB)
            except OSError:
                fh.close()
                continue
            try:
                yield
            finally:
                fcntl.flock(fh, fcntl.LOCK_UN)
                fh.close()
            return
        time.sleep(2)


def classpath(bd, work):
    out = f'{work}/cp.txt'
    if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime('pom.xml'):
        subprocess.run(['mvn', '-q', '-B', f'-Dbuild.dir={bd}',
                        'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath',
                        f'-Dmdep.outputFile={out}'], check=True, stdout=subprocess.DEVNULL)
    # the test dependencies come last, from junit on: the main code does not see them
    cp = open(out).read().strip().split(':')
    cp = cp[:next((i for i, e in enumerate(cp) if '/junit/junit/' in e), len(cp))]
    return ':'.join(cp + [f'{bd}/aar-classes'])


def kotlinc_cp():
    m2 = os.path.expanduser('~/.m2/repository/org/jetbrains')
    v = re.search(r'<kotlin.version>([^<]+)', open('pom.xml').read()).group(1)
    jars = [f'{m2}/kotlin/{a}/{v}/{a}-{v}.jar' for a in
            ('kotlin-compiler', 'kotlin-stdlib', 'kotlin-script-runtime', 'kotlin-reflect')]
    jars += glob.glob(f'{m2}/intellij/deps/trove4j/*/*.jar')
    jars += glob.glob(f'{m2}/annotations/13.0/annotations-13.0.jar')
    return ':'.join(jars)


def fixed_sources(bd):
    files = []
    for d in (f'{bd}/generated-sources/r', 'stubs/java', 'stubs/backend/java'):
        for root, _, names in os.walk(d):
            files += [os.path.join(root, n) for n in names if n.endswith(('.java', '.kt'))]
    return files


def all_sources():
    every = set()
    for root, _, names in os.walk(src):
        every |= {os.path.relpath(os.path.join(root, n), src) for n in names if n.endswith(('.java', '.kt'))}
    return every


def read_list(list_file):
    if list_file and os.path.exists(list_file):
        return {n.replace('$$', '$') for n in open(list_file).read().split()}
    p = open('pom.xml').read()
    body = p[p.index(START) + len(START):p.index(END)]
    return {n.replace('$$', '$') for n in re.findall(r'<exclude name="([^"]+)"/>', body)}


def first_commit_files():
    """The files of src/main/java at the first commit, relative to src/main/java."""
    root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True,
                          check=True).stdout.split()[-1]
    names = subprocess.run(['git', 'ls-tree', '-r', '--name-only', root, src], capture_output=True, text=True,
                           check=True).stdout.split('\n')
    return {os.path.relpath(n, src) for n in names if n}


def write_list(left, list_file):
    if list_file:
        with open(list_file, 'w') as fh:
            fh.write(''.join(f.replace('$', '$$') + '\n' for f in sorted(left)))  # Ant reads $$ as $
        return
    with open('/tmp/quasato-pom.lock', 'w') as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        p = open('pom.xml').read()
        a, b = p.index(START) + len(START), p.index(END)
        ind = ' ' * 18
        # Ant reads $$ as $
        body = ''.join(f'\n{ind}<exclude name="{f.replace("$", "$$")}"/>' for f in sorted(left)) + '\n' + ind
        p = p[:a] + body + p[b:]
        first = first_commit_files()
        p = re.sub(r'<first.commit.compiled>\d*</first.commit.compiled>',
                   f'<first.commit.compiled>{len(first - left)}</first.commit.compiled>', p)
        with open('pom.xml.tmp', 'w') as fh:
            fh.write(p)
        os.replace('pom.xml.tmp', 'pom.xml')


def errors(out, pattern):
    """{file: [error lines]} of a compiler's output."""
    found = {}
    lines = out.splitlines()
    for i, line in enumerate(lines):
        m = re.match(pattern, line)
        if m:
            f = os.path.relpath(os.path.abspath(m.group(1)), top)
            sym = next((l.strip() for l in lines[i + 1:i + 4] if l.strip().startswith('symbol:')), '')
            found.setdefault(f, []).append(line.strip() + ('  [' + sym + ']' if sym else ''))
    return found


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--build-dir', default='target')
    ap.add_argument('--retry', nargs='*')
    ap.add_argument('--list-file')
    ap.add_argument('--no-write', action='store_true')
    a = ap.parse_args()
    bd = os.path.relpath(os.path.abspath(a.build_dir), top)
    work = f'{bd}/fixpoint'
    os.makedirs(work, exist_ok=True)
    # fetches the AARs that pom.xml names (quick when they are there)
    subprocess.run(['mvn', '-q', '-B', f'-Dbuild.dir={bd}', 'initialize'], check=True, stdout=subprocess.DEVNULL)
    subprocess.run(['bash', 'build/aapt.sh', f'{bd}/aar-files', f'{bd}/generated-sources/r', bd,
                    '/usr/share/android-framework-res/framework-res.apk'], check=True)
    cp, kcp = classpath(bd, work), kotlinc_cp()
    every = all_sources()
    left = set()
    if a.retry is not None:
        left = {f for f in read_list(a.list_file) & every if not any(f.startswith(p.rstrip('/')) for p in a.retry)}
    why = {}
    rnd = 0
    while True:
        rnd += 1
        # read again each round: in a shared work tree files come and go while a run goes on
        every, fixed = all_sources(), fixed_sources(bd)
        left &= every
        inc = sorted(f'{src}/{f}' for f in every - left)
        kt = [f for f in inc if f.endswith('.kt')] + [f for f in fixed if f.endswith('.kt')]
        java = [f for f in inc if f.endswith('.java')] + [f for f in fixed if f.endswith('.java')]
        kout, jout = f'{work}/kotlin', f'{work}/java'
        for d in (kout, jout):
            shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
        bad = {}
        if kt:
            with open(f'{work}/kt-args', 'w') as fh:
                fh.write('\n'.join(kt + java))
            with slot():
                r = subprocess.run(['java', '-Xmx3g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                    '-nowarn', '-no-stdlib', '-no-reflect', '-jvm-target', '1.8',
                                    '-Xallow-kotlin-package', '-cp', cp, '-d', kout, f'@{work}/kt-args'],
                                   capture_output=True, text=True)
            out = r.stdout + r.stderr
            open(f'{work}/kotlinc.log', 'w').write(out)
            bad = errors(out, r'^(?:e: )?(?:file://)?(/?[^\s:]+\.kt)[:(].*(?:error|\(\d+, \d+\))')
            if r.returncode and not bad:
                # "class a.b.C, unresolved supertypes: ..." names a class, not a file: drop its file
                for cls in re.findall(r'class ([\w.$]+), unresolved supertypes', out):
                    parts = cls.split('$')[0].split('.')
                    for k in range(len(parts), 0, -1):
                        hit = [f for f in inc if f in (f"{src}/{'/'.join(parts[:k])}.java", f"{src}/{'/'.join(parts[:k])}.kt")]
                        if hit:
                            bad.setdefault(hit[0], []).append(f'{cls}: unresolved supertypes')
                            break
            if r.returncode and not bad:
                sys.exit(f'kotlinc failed without a file error: see {work}/kotlinc.log')
        if not bad:
            with open(f'{work}/java-args', 'w') as fh:
                fh.write('\n'.join(java))
            with slot():
                r = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                                    '-Xlint:-options', '-proc:none', '-Xmaxerrs', '1000000', '-d', jout,
                                    '-cp', f'{kout}:{cp}', f'@{work}/java-args'], capture_output=True, text=True)
            out = r.stdout + r.stderr
            open(f'{work}/javac.log', 'w').write(out)
            bad = errors(out, r'^(\S+\.java):\d+: error:')
            # a cyclic inheritance or a second file of one class upsets javac's view of other classes
            # (even java.lang.Object): such files go first, on their own
            poison = {f: l for f, l in bad.items() if any(p in x for x in l for p in POISON)}
            bad = poison or bad
            if r.returncode and not bad:
                sys.exit(f'javac failed without a file error: see {work}/javac.log')
        fixed_bad = sorted(f for f in bad if not f.startswith(src + '/'))
        # errors in stubs/ can follow from errors elsewhere: only once no file of src/main/java has one
        # do they stop the run
        if fixed_bad and len(fixed_bad) == len(bad):
            for f in fixed_bad:
                print('\n'.join(bad[f][:5]))
            sys.exit('errors in files that are never left out (stubs/, R): see the logs in ' + work)
        print(f'round {rnd}: {len(every) - len(left)} compile, {len(bad)} more left out', flush=True)
        if not bad:
            break
        bad = {f: lines for f, lines in bad.items() if f.startswith(src + '/')}
        for f, lines in bad.items():
            why[os.path.relpath(f, src)] = [f'(round {rnd}: round 1 errors are causes, later ones mostly follow)'] + lines
        left |= {os.path.relpath(f, src) for f in bad}
    with open(f'{work}/errors.txt', 'w') as fh:
        for f in sorted(left):
            fh.write(f + '\n' + ''.join(f'    {l}\n' for l in why.get(f, ['(left out before this run)'])[:9]))
    if not a.no_write:
        write_list(left, a.list_file)
    print(f'{len(every) - len(left)} of {len(every)} files of src/main/java compile; {len(left)} are left out'
          f' (why: {work}/errors.txt)')


if __name__ == '__main__':
    main()
