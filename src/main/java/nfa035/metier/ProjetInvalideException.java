package nfa035.metier;

/**
 * une exception lancée quand le projet
 * donné n'est pas valide
 */
public class ProjetInvalideException extends Exception {

	

	/**
	 * Without a message, getMessage() returns null.
	 */
	public ProjetInvalideException() {
	}


	public ProjetInvalideException(String message) {
		super(message);
	}
}
