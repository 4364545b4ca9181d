#!/bin/bash
# Builds the z/OS Profile Management Tool if its sources changed, lays out an Eclipse runtime in
# runtime/ (Debian's Eclipse 4.26 bundles, a few OSGi bundles from Maven Central, the project's
# bundles) and starts it: the workbench opens Preferences on "z/OS Profile Management" and the
# program ends when that dialog closes.
#   ZPMT_WORKSPACE  the workspace (default ~/zpmt-workspace); the metadata folder is its
#                   .metadata/.plugins/com.ibm.ws390.pmt.config
# Needs Java 17, Maven and the Debian packages listed in the README, and a display.
set -euo pipefail

ROOT=$(cd "$(dirname "$0")" && pwd)
RUNTIME=$ROOT/runtime
WORKSPACE=${ZPMT_WORKSPACE:-$HOME/zpmt-workspace}
ECLIPSE=/usr/lib/eclipse/plugins
JAVA_JARS=/usr/share/java

# 1. Build when a pom or a source file is newer than the last build.
STAMP=$RUNTIME/.built
if [ ! -f "$STAMP" ] || [ -n "$(find "$ROOT" -path "$RUNTIME" -prune -o \( -name pom.xml -o -path '*/src/main/*' \) -newer "$STAMP" -print -quit)" ]; then
	(cd "$ROOT" && mvn -q install -DskipTests)
	mkdir -p "$RUNTIME"
	touch "$STAMP"
fi

# 2. The OSGi service bundles that Debian does not package, from Maven Central.
BUNDLES=$RUNTIME/bundles
mkdir -p "$BUNDLES"
for artifact in org.osgi:org.osgi.service.prefs:1.1.2 org.osgi:org.osgi.service.cm:1.6.1 \
	org.osgi:org.osgi.service.component:1.5.0 org.osgi:org.osgi.service.device:1.1.1 \
	org.osgi:org.osgi.service.event:1.4.1 org.osgi:org.osgi.service.metatype:1.4.1 \
	org.osgi:org.osgi.service.provisioning:1.2.0 org.osgi:org.osgi.service.upnp:1.2.1 \
	org.osgi:org.osgi.service.useradmin:1.1.1 org.osgi:org.osgi.service.wireadmin:1.0.2 \
	org.osgi:org.osgi.service.log:1.5.0 org.osgi:org.osgi.util.promise:1.2.0 \
	org.osgi:org.osgi.util.function:1.2.0 commons-net:commons-net:3.11.1; do
	IFS=: read -r group id version <<< "$artifact"
	if [ ! -f "$BUNDLES/$id-$version.jar" ]; then
		(cd "$ROOT" && mvn -q -N dependency:copy -Dartifact="$artifact" -DoutputDirectory="$BUNDLES")
	fi
done

# 3. config.ini: Debian's bundles, the service bundles, then the project's bundles that are built.
entries=()
for jar in "$ECLIPSE"/*.jar; do
	case $(basename "$jar") in
		org.eclipse.osgi_*|org.eclipse.equinox.launcher_*) ;;
		org.eclipse.core.runtime_*) entries+=("reference:file:$jar@start") ;;
		org.eclipse.equinox.common_*|org.eclipse.equinox.event_*) entries+=("reference:file:$jar@2:start") ;;
		*) entries+=("reference:file:$jar") ;;
	esac
done
for name in org.eclipse.swt batik-css-1.16 batik-util-1.16 batik-i18n-1.16 batik-gui-util-1.16 \
	batik-awt-util-1.16 batik-dom-1.16 batik-parser-1.16 batik-xml-1.16 xml-apis-ext icu4j \
	atinject-jsr330-api geronimo-annotation-1.3-spec commons-jxpath jna jna-platform servlet-api; do
	entries+=("reference:file:$JAVA_JARS/$name.jar")
done
entries+=("reference:file:$JAVA_JARS/org.apache.felix.scr.jar@2:start")
for jar in "$BUNDLES"/*.jar; do
	entries+=("reference:file:$jar")
done
for module in stubs/pmt stubs/ftp com.ibm.ws390.pmt.config com.ibm.ws390.pmt.manager com.ibm.ws390.pmt \
	com.ibm.ws390.pmt.ejb3 com.ibm.ws390.pmt.sca com.ibm.ws390.pmt.wve com.ibm.ws390.pmt.xd.cg com.ibm.ws390.pmt.xml \
	com.ibm.ws390.profile.xml com.ibm.ws390.xd.profile; do
	for jar in "$ROOT/$module"/target/*-1.0.0.jar; do
		if [ -f "$jar" ]; then
			entries+=("reference:file:$jar")
		fi
	done
done
CONFIGURATION=$RUNTIME/configuration
mkdir -p "$CONFIGURATION"
{
	echo "osgi.bundles=$(IFS=,; echo "${entries[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
} > "$CONFIGURATION/config.ini"

# 4. Start (through the Equinox launcher, which ends the framework and the JVM when the application ends).
exec java -Djava.library.path=/usr/lib/jni -jar "$(ls "$ECLIPSE"/org.eclipse.equinox.launcher_*.jar | head -1)" \
	-install "$(dirname "$ECLIPSE")" -configuration "$CONFIGURATION" -data "$WORKSPACE" -application com.ibm.ws390.pmt.manager.application -consoleLog -clean
