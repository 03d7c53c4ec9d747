package nfa035.interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * cette classe représente un travail à 
 * exécuter. La méthode executer() renvoie son résultat.
 */
public abstract class Work<RESULTAT> {

	/**
	 * cette interface indique comment enregistrer un progrès quelconque
	 * dans le travail
	 */
	public static interface ProgressListener {
		void setProgress(int percent);
	}
	
	/**
	 * cette classe est une implémentation vide de ProgressListener
	 * permettant de l'ignorer.
	 */
	public static class NullProgressListener implements ProgressListener {

		/**
		 * Does nothing, so setProgress calls are harmless when nobody listens.
		 */
		@Override
		public void setProgress(int percent) {
		}
		
	}
	
	/**
	 * il est possible d'enregistrer un ProgressListener
	 * sur le Work de façon à être prévenu des progrès dans l'exécution
	 */
	private ProgressListener progressListener = new NullProgressListener();
	
	/**
	 * Filled only through addMessage; callers get copies from getMessages.
	 */
	private ArrayList<String> messages = new ArrayList<String>();
	
	
	/**
	 * Starts false, so a work counts as failed until a subclass calls setCorrect(true).
	 */
	boolean correct= false;

	/**
	 * exécuter le travail. C'est la méthode qui 
	 * effectue le travail, et donc on ne la lance pas
	 * dans le thread graphique ...
	 */
	public abstract RESULTAT executer();
	
	/**
	 * informe la barre de progression du progrès accompli
	 * (appelée par le travail lui-même)
	 * @param progress fraction du travail achevée,
	 * entre 0 et 100.
	 */
	public void setProgress(int progress) {
		// There is no null check here, so passing null to setProgressListener makes this line
		// throw NullPointerException.
		progressListener.setProgress(progress);
	}
	
	
	/**
	 * définit le listener qui reçoit les progrès du travail
	 */
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
	
	/**
	 * une classe dérivée peut ajouter un message de test ..
	 */
	protected final void addMessage(String msg){
		messages.add(msg);
	}
	
	/**
	 * renvoie la liste des messages, par exemple en cas d'erreur
	 * renvoie: une COPIE de la liste, à modifier à voilonté
	 * @see #estEchec()
	 */
	public final List<String> getMessages() {
		// A copy, so callers can change the returned list without touching the work's messages.
		return new ArrayList<String>( messages);
	}
	
	/**
	 * cette méthode est dans sa version finale : 
	 * vous devez utiliser une classe spécialisée si vous voulez 
	 * modifier le comportement
	 * renvoie un booleen: vrai si le travail ne s'est pas déroulé correctement
	 */
	public final boolean estEchec() {
		return !correct;
	}
	
	/**
	 * définit si le travail s'est déroulé avec succès
	 */
	public void setCorrect(boolean correct){
		this.correct = correct;
	}
	

}
