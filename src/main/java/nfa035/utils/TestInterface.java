package nfa035.utils;

/**
 * interface de la classe de tests d'un TP (nfa035.TestClass),
 * fournie par le jar de tests du serveur.
 */
public interface TestInterface {

	/**
	 * renvoie la version du logiciel de rendu qu'attendent les tests
	 */
	int getVersionLogiciel();

}
