#!/usr/bin/env python3
"""Rewrites an unpacked AAR's resources into the syntax that Debian's aapt (v1) reads."""
import pathlib, re, sys

res = pathlib.Path(sys.argv[1])
files = list(res.glob('*/*.xml'))
macros = {}
for f in res.glob('values*/*.xml'):
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text()):
        macros[name] = value.strip()
for f in files:
    text = original = f.read_text()
    if f.parent.name.startswith('values'):
        text = re.sub(r'<id name="([^"]*)"\s*(/>|>\s*</id>)', r'<item name="\1" type="id"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', text)
        text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    if text != original:
        f.write_text(text)
