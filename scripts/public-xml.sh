#!/usr/bin/env bash
# Writes values/public.xml under $2 from the ids in R.java ($1), so that aapt gives every resource R.java's id.
set -euo pipefail
mkdir -p "$2/values"
awk '/static final class/ { type = $5 }
  /static int/ { split($4, f, "="); name = f[1]; if (type == "style") gsub("_", ".", name)
    sub(";", "", f[2]); printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, f[2] }
  BEGIN { print "<resources>" } END { print "</resources>" }' "$1" > "$2/values/public.xml"
