package nfa035.metier;

/**
 * un sujet de TP, tel que le serveur le donne
 * (un sujet par ligne).
 */
public class Sujet {

	private String label;

	public Sujet(String label) {
		this.label = label;
	}

	/**
	 * renvoie le label du TP, tel qu'il a été donné
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * renvoie le nom du jar des tests du TP sur le serveur
	 */
	public String getTestJarName() {
		// The label plus ".jar", so "TP1" gives "TP1.jar".
		return label + ".jar";
	}

}
