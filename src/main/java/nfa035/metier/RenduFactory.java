package nfa035.metier;

import nfa035.interfaces.RenduFacadeInterface;

/**
 * une fabrique d'objets
 * métiers ... singleton
 */
public class RenduFactory {
	
	private static RenduFactory instance = new RenduFactory();
	private RenduFactory(){
	}
	
	/**
	 * renvoie l'instance unique de la fabrique
	 */
	public static RenduFactory getInstance(){
		return instance;
	}
	
	public RenduFacadeInterface getRenduFacade(String server){
		// Returns a new facade on each call; facades share no state.
		return new RenduFacadeImplementation(server);
	}

}
