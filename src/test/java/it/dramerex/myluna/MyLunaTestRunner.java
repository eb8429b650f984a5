/*
 * Robolectric test runner used by the app's activity tests, changing only which packages the
 * sandbox class loader instruments.
 */
package it.dramerex.myluna;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with Time4J loaded outside the sandbox: the sandbox defines classes without
 * a code source, and Time4J's resource loader reads it.
 */
public class MyLunaTestRunner extends RobolectricTestRunner {

	public MyLunaTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// doNotAcquirePackage leaves net.time4j classes to the parent loader, so they keep their
		// code source.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("net.time4j").build();
	}
}
