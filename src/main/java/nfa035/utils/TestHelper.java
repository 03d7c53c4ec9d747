/*
 * Loads a class by name through the supplied loader and reflectively calls one of its public
 * static methods.
 */
package nfa035.utils;

public final class TestHelper {
	private ClassLoader classLoader;

	public TestHelper(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	// appel d'une méthode statique renvoyant un résultat
	public Object invokeStatic(String className, String method, Class<?>[] paramTypes, Object... args) throws Exception {
		Class<?> clazz = classLoader.loadClass(className);
		// A null receiver suits static methods only.
		return clazz.getMethod(method, paramTypes).invoke(null, args);
	}	
}
