/*
 * Starts an OSGi framework and installs the Eclipse plug-ins, the listed jars and the code sources
 * of chosen classes. It then starts the config bundle and reaches its ZMetadataLoader through
 * reflection. The test checks that loadMetadata writes the expected metadata tree and that
 * checkMetadata reports when a rebuild is needed. Setup runs once for the class, so the single
 * test sees a freshly built framework and an empty state location.
 */
package com.ibm.ws390.pmt.config.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ws.profile.validators.GenericValidator;
import com.ibm.ws390.profile.validators.ZFederationUseridFormatValidator;
import com.ibm.ws390.profile.xml.defaulters.ZFEPAppsvrPrimaryCylinderDefaulter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.jar.JarFile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * Builds the metadata folder through the config bundle in a running Equinox made of Debian's
 * Eclipse bundles, the PMT stand-in and the config plug-ins com.ibm.ws390.pmt.config,
 * com.ibm.ws390.profile.xml and com.ibm.ws390.xd.profile.
 */
class ZMetadataLoaderTest {

	private static final String ECLIPSE_PLUGINS = "/usr/lib/eclipse/plugins";
	private static final String JAVA_JARS = "/usr/share/java/";
	/**
	 * These are jar file names under JAVA_JARS without the .jar suffix; each becomes an install
	 * location.
	 */
	private static final String[] JAVA_BUNDLES = { "org.eclipse.swt", "batik-css-1.16", "batik-util-1.16",
		"batik-i18n-1.16", "batik-gui-util-1.16", "batik-awt-util-1.16", "batik-dom-1.16", "batik-parser-1.16",
		"batik-xml-1.16", "xml-apis-ext", "icu4j", "atinject-jsr330-api", "geronimo-annotation-1.3-spec",
		"commons-jxpath", "jna", "jna-platform", "servlet-api", "org.apache.felix.scr" };
	
	@TempDir
	static Path tempDir;
	
	private static Framework framework;
	/**
	 * The field is typed Object because the loader class comes from the bundle's class loader and
	 * is not the test's own ZMetadataLoader class, so every call goes through reflection.
	 */
	private static Object loader;
	private static File meta;
	
	@BeforeAll
	static void startFramework() throws Exception {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.configuration.area", tempDir.resolve("configuration").toString());
		properties.put("osgi.instance.area", tempDir.resolve("workspace").toString());
		// onFirstInit clears the framework's bundle cache left in the storage area by an earlier
		// run, so every run installs the bundles anew.
		properties.put("org.osgi.framework.storage.clean", "onFirstInit");
		// Uses the first FrameworkFactory that ServiceLoader finds on the test class path.
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(properties);
		framework.start();
		
		List<File> locations = new ArrayList<File>();
		for (File jar : new File(ECLIPSE_PLUGINS).listFiles()) {
			// The framework is already running as the system bundle, so its own jar and the
			// launcher are not installed again.
			if (!jar.getName().startsWith("org.eclipse.osgi_") && !jar.getName().startsWith("org.eclipse.equinox.launcher")) {
				locations.add(jar);
			}
		}
		for (String name : JAVA_BUNDLES) {
			locations.add(new File(JAVA_JARS + name + ".jar"));
		}
		// For each class listed, the jar or folder it was loaded from is installed as a bundle.
		// This finds the OSGi service APIs and the project's plug-ins without fixed paths.
		for (Class<?> c : new Class<?>[] { org.osgi.service.prefs.Preferences.class, org.osgi.service.event.Event.class,
			org.osgi.service.component.ComponentContext.class, org.osgi.service.cm.ConfigurationAdmin.class,
			org.osgi.util.promise.Promise.class, org.osgi.util.function.Function.class, GenericValidator.class,
			ZFEPAppsvrPrimaryCylinderDefaulter.class, ZFederationUseridFormatValidator.class, ZMetadataLoader.class }) {
			locations.add(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		// config stays null if no installed bundle has this symbolic name, and config.start()
		// would then fail.
		Bundle config = null;
		for (File location : locations) {
			Bundle bundle = framework.getBundleContext().installBundle(location.toURI().toString());
			if ("com.ibm.ws390.pmt.config".equals(bundle.getSymbolicName())) {
				config = bundle;
			}
		}
		// A null argument resolves all installed bundles at once before any of them is started.
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		// Only these two runtime bundles are started by hand; equals is called on every bundle's
		// symbolic name, so each installed bundle needs one.
		for (Bundle bundle : framework.getBundleContext().getBundles()) {
			if (bundle.getSymbolicName().equals("org.eclipse.equinox.common") || 
				bundle.getSymbolicName().equals("org.eclipse.core.runtime")) {
				bundle.start();
			}
		}
		config.start();
		
		// The plug-in's state location is read after config has started, through getDefault and
		// getStateLocation, and turned into a File with IPath.toFile.
		Class<?> pluginClass = config.loadClass("com.ibm.ws390.pmt.config.ZConfigGenPlugin");
		Object stateLocation = pluginClass.getMethod("getStateLocation").invoke(pluginClass.getMethod("getDefault").invoke(null));
		meta = (File)config.loadClass("org.eclipse.core.runtime.IPath").getMethod("toFile").invoke(stateLocation);
		loader = config.loadClass(ZMetadataLoader.class.getName()).getMethod("getInstance").invoke(null);
	}
	
	@AfterAll
	static void stopFramework() throws Exception {
		framework.stop();
		// Waits at most 10000 ms for the framework to stop.
		framework.waitForStop(10000);
	}
	
	/**
	 * checkMetadata takes the metadata folder path and "zCustomization". The assertions below show
	 * it returns true when the folder must be built or rebuilt.
	 */
	private static boolean checkMetadata() throws Exception {
		return (Boolean)loader.getClass().getMethod("checkMetadata", String.class, String.class)
			.invoke(loader, meta.getAbsolutePath(), "zCustomization");
	}
	
	/**
	 * The stream is closed in finally, so a load that fails does not leave the file open.
	 */
	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		InputStream is = new FileInputStream(file);
		try {
			properties.load(is);
		}
		finally {
			is.close();
		}
		return properties;
	}
	
	private static boolean hasEntry(File jar, String name) throws IOException {
		JarFile jarFile = new JarFile(jar);
		try {
			return jarFile.getEntry(name) != null;
		}
		finally {
			jarFile.close();
		}
	}
	
	@Test
	void buildsTheMetadataFolderOnceAndRebuildsItWhenALevelChanges() throws Exception {
		// The state location lies under the instance area set at startup, in
		// .metadata/.plugins/<bundle name>.
		assertTrue(meta.getPath().endsWith(".metadata" + File.separator + ".plugins" + File.separator + "com.ibm.ws390.pmt.config"));
		// The folder is empty at first, so a build is reported as needed before loadMetadata
		// writes it.
		assertTrue(checkMetadata());
		loader.getClass().getMethod("loadMetadata").invoke(loader);
		
		// Every template folder must hold its properties, the one-action registry, the config
		// action, the three jars and the validator rules. Checking both packages in
		// ZDefaulters.jar shows that classes from two plug-ins are merged into one jar.
		for (String template : new String[] { "zos-cell", "zos-dmgr", "zos-appserver", "zos-managed", "zos-federate" }) {
			File dir = new File(meta, "profileTemplates/" + template);
			assertTrue(new File(dir, "zpmt.properties").isFile(), template);
			assertEquals(template, load(new File(dir, "templateMetadata.properties")).getProperty("templateName"));
			assertEquals("zpmtConfig.action", load(new File(dir, "actions/actionRegistry.properties")).getProperty("action.1"));
			assertTrue(new File(dir, "actions/zpmtConfig.action").isFile(), template);
			assertTrue(hasEntry(new File(dir, "lib/ZDefaulters.jar"), "com/ibm/ws390/profile/xml/defaulters/ZFEPAppsvrPrimaryCylinderDefaulter.class"));
			assertTrue(hasEntry(new File(dir, "lib/ZDefaulters.jar"), "com/ibm/ws390/xd/profile/defaulters/ZXDAgentPortDefaulter.class"));
			assertTrue(hasEntry(new File(dir, "lib/ZValidators.jar"), "com/ibm/ws390/profile/validators/ZFederationUseridLengthValidator.class"));
			assertTrue(new File(dir, "lib/resource.jar").isFile(), template);
			assertNotNull(load(new File(dir, "validators/zos.properties")).getProperty("zFederateDmaSecurityUserID"));
		}
		assertTrue(hasEntry(new File(meta, "lib/zwasconfig.jar"), "com/ibm/ws390/config/ZProfileConstants.class"));
		assertTrue(Files.readString(meta.toPath().resolve("properties/wasprofile.properties")).contains("WS_PMT_LOG_LEVEL=2"));
		assertTrue(new File(meta, "properties/profileRegistry.xml").isFile());
		assertTrue(new File(meta, "properties/fsdb/default.sh").isFile());
		assertTrue(new File(meta, "properties/fsdb/_was_profile_default/default.sh").isFile());
		
		File wizardProperties = new File(meta, "properties/zConfigWizard.properties");
		Properties pairs = load(wizardProperties);
		// Six pairs record the versions and levels of the plug-ins the folder was built from.
		// zxd.level, changed below, is one of the three not asserted here.
		assertEquals(6, pairs.size());
		assertEquals("6.1.0", pairs.getProperty("zpmt.version"));
		assertEquals("1", pairs.getProperty("zxml.level"));
		assertEquals("1.0.0", pairs.getProperty("zxd.version"));
		
		//A second start reuses the folder.
		assertFalse(checkMetadata());
		
		//A plug-in of another level than the folder was built with needs a rebuild.
		pairs.setProperty("zxd.level", "0");
		// Storing zxd.level=0 makes the recorded level differ from the plug-in's own level, so the
		// next checkMetadata returns true again.
		OutputStream os = new FileOutputStream(wizardProperties);
		pairs.store(os, null);
		os.close();
		assertTrue(checkMetadata());
	}
}
