package nfa035;

import static org.junit.Assert.assertEquals;

import nfa035.utils.TestHelper;
import nfa035.utils.TestInterface;

import org.junit.Test;

/**
 * Tests du TP1, servis par le stand-in du serveur dans doc/jars/TP1.jar :
 * ils appellent la classe tp1.Calculs du projet de l'étudiant.
 */
public class TestClass implements TestInterface {

	private TestHelper helper = new TestHelper(getClass().getClassLoader());

	@Override
	public int getVersionLogiciel() {
		return 2;
	}

	@Test
	public void testCarre() throws Exception {
		assertEquals("carre(3)", 9,
				helper.invokeStatic("tp1.Calculs", "carre", new Class<?>[] { int.class }, 3));
	}

	@Test
	public void testFactorielle() throws Exception {
		assertEquals("factorielle(4)", 24,
				helper.invokeStatic("tp1.Calculs", "factorielle", new Class<?>[] { int.class }, 4));
	}

}
