#!/usr/bin/env python3
"""Keeps pom.xml's not-built list: compiles, puts every staged file that fails to compile on the list, and repeats
until the build is green. With --reset it first empties the list, so every file is tried again.
Run from the project's root: python3 scripts/not_built.py [--reset]"""
import re, subprocess, sys, os
ROOT=os.getcwd()
os.chdir(ROOT)
def read_list():
    p=open('pom.xml').read()
    m=re.search(r'<!-- not-built:start -->\n(.*?)\s*<!-- not-built:end -->',p,re.S)
    return re.findall(r'<exclude>([^<]+)</exclude>',m.group(1))
def write_list(items):
    p=open('pom.xml').read()
    body=''.join('                    <exclude>%s</exclude>\n'%i for i in sorted(set(items)))
    p=re.sub(r'<!-- not-built:start -->\n.*?(\s*)<!-- not-built:end -->',lambda m:'<!-- not-built:start -->\n'+body+'                    <!-- not-built:end -->',p,flags=re.S)
    open('pom.xml','w').write(p)
if '--reset' in sys.argv:
    write_list([])
rnd=0
while True:
    rnd+=1
    # classes of files now on the list must not linger (the AARs' classes are copied in again by the build)
    subprocess.run('rm -rf target/staged-src target/kotlin-classes target/classes target/maven-status',shell=True)
    r=subprocess.run(['mvn','-o','-B','compile'],capture_output=True,text=True)
    out=r.stdout+r.stderr
    open('/tmp/shrink_last_%s.log'%os.path.basename(ROOT),'w').write(out)
    if 'BUILD SUCCESS' in out:
        print('round',rnd,'green; not built:',len(read_list()),flush=True); break
    bad=set()
    other=[]
    for line in out.splitlines():
        m=re.match(r'\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::| |\[)',line)
        if m:
            f=m.group(1)
            if '/target/staged-src/' in f:
                bad.add(f.split('/target/staged-src/')[1])
            else:
                other.append(line)
    if not bad:
        print('round',rnd,'failed with no file to exclude'); print('\n'.join(other[:20]) or out[-3000:]); sys.exit(1)
    cur=read_list()
    write_list(cur+list(bad))
    print('round',rnd,'excluded',len(bad),'total',len(set(cur)|bad),flush=True)
