package nfa035.interfaces;

import java.util.List;

/**
 * Cette classe définit un certain nombre d'opérations
 * que vous pouvez effectuer sur la fenêtre principale
 * de l'interface graphique.
 */
public interface GUIInnerInterface {

	/**
	 * met à jour le message dans la zone de saisie de résultats
	 */
	void setText(String text);
	
	/**
	 * affiche une série de messages d'erreur (liste de String)
	 */
	void setErrors(List<String> errors);
	
	
	/**
	 * affiche un message d'erreur
	 */
	void montreMessageDErreur(String message);
	
	/**
	 * méthode appelée lors du clic sur le bouton 
	 * de résultat 
	 */
	void getResultatsActuels();
	
	/**
	 * méthode appelée lors du clic sur le bouton 
	 * "envoyer" ... Elle est responsable de tous
	 * les tests, stockage de données et validation
	 * des données de la fenêtre
	 */
	void send();


}
