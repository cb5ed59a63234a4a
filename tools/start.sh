#!/bin/bash
# Runs the app under Robolectric (src/test/java/host/AppHost.java) with the stand-in server.
# Usage: bash tools/start.sh [target] [step ...]
#   target: an activity class or a deep link URI (default: the manifest's launcher)
#   "{server}" in an argument stands for the stand-in server address, e.g. {server}/s.medapp.example/test/bridge.html
#   steps:  click:<id name or text>[#<n>]  type:<id name>=<text, {sms:<phone>}, a wheel's item>  enter  back
#           navigate:<url>  swipe[:<pager id>]  restart  wait[:ms]  route:<app link>  login:<phone>/<password>
#           device:<name>=<values>  device:off  pick:<text>  call:<doctor IM id>/<name>   (README: "Run the app")
# Prints the foreground after each step and writes target/screens/NN-<step>.png.
set -e
cd "$(dirname "$0")/.."
mkdir -p target && rm -rf target/screens
printf '%s\n' "$@" > target/host-args.txt
exec mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dhost.args=target/host-args.txt
