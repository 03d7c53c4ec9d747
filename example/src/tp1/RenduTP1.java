package tp1;

import nfa035.Main;
import nfa035.metier.Sujet;

/**
 * Lance le rendu du TP1 depuis ce projet. Argument : l'adresse du serveur.
 */
public class RenduTP1 {

	public static void main(String[] args) {
		// args[0] is the server address; with no argument this throws
		// ArrayIndexOutOfBoundsException.
		new Main().startAppli(new Sujet("TP1"), args[0]);
	}

}
