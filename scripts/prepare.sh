#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, makes R with Debian's aapt, writes
# Robolectric's test_config.properties, and the hosts file and certificates that point the code's
# hard-coded hosts at the stand-in server on this machine.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools" "$t/aar"
resargs=(); pkgs=()
unpack() { # $1 = aar, $2 = classes dir
  local aar=$1 out=$2 name d
  name=$(basename "$aar" .aar); d=$t/aar/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && unzip -qo "$aar")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#@id/#@+id/#g' {} +
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && unzip -qo "$j")
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
IFS=: read -r -a runtime <<< "$(cat "$t/aar-runtime.txt")"
IFS=: read -r -a testaars <<< "$(cat "$t/aar-test.txt")"
for a in "${runtime[@]}"; do [ -n "$a" ] && unpack "$a" "$t/classes"; done
for a in "${testaars[@]}"; do
  [ -n "$a" ] || continue
  case ":$(cat "$t/aar-runtime.txt"):" in *":$a:"*) ;; *) unpack "$a" "$t/test-classes";; esac
done
rm -f "$t/classes/META-INF/MANIFEST.MF" "$t/classes/module-info.class" "$t/test-classes/META-INF/MANIFEST.MF" "$t/test-classes/module-info.class"
mkdir -p "$base/src/main/assets"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ixranix.ixranix_universal
P
# The hosts the code names, all pointed at this machine, where the stand-in server listens.
hosts=$(grep -rhoE 'https?://([a-z0-9-]+\.)*(example|ixranix\.com)\b' "$base/src/main/java" | sed -E 's#https?://##' | sort -u)
{ for h in $hosts; do echo "127.0.0.1 $h"; done; echo "127.0.0.1 localhost"; } > "$t/hosts"
if [ ! -f "$t/stub-key.p12" ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)dns:localhost,ip:127.0.0.1
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san" \
    -storetype PKCS12 -keystore "$t/stub-key.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$t/stub-key.p12" -storepass changeit -file "$t/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$t/stub.cer" -storetype PKCS12 -keystore "$t/stub-trust.p12" -storepass changeit >/dev/null 2>&1
fi
