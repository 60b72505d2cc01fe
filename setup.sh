#!/bin/sh
# Installs what the build needs and this machine lacks (Debian, as root): aapt, API 29 framework-res, unzip.
set -e
if command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
    exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -q
apt-get install -y -q aapt android-framework-res unzip
