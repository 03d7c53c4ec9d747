package nfa035;

/**
 * Version de cette bibliothèque.
 */
public class Version {
	
	/**
	 * Version de cette bibliothèque.
	 */
	public static int version = 2;

}
