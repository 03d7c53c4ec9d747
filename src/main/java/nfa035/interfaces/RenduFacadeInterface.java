package nfa035.interfaces;

import java.io.File;

import nfa035.metier.ProjetInvalideException;
import nfa035.metier.ResultatTest;
import nfa035.metier.Sujet;

/**
 * cette interface décrit les methodes disponibles sur une facade
 * de rendu de test. Vous pouvez obtenir cette interface auprès de la classe
 * RenduFactory
 */
public interface RenduFacadeInterface {

	/** 
	 * enregistre le login de l'étudiant
	 */
	void setLogin(String login);
	
	/** 
	 * enregistre le mot de passe de l'étudiant
	 */
	void setPassword(String password);
	
	

	/**
	 * @throws ProjetInvalideException si le projet 
	 * (le dossier) est invalide, c'est à dire quand il ne contient 
	 * pas de sous-dossier src
	 */
	void setDossierProjet(File dossier) throws ProjetInvalideException;
	/**
	 * prépare l'exécution du travail
	 * @param sujet le sujet à tester
	 * @return un travail à exécuter, et dont le resultat 
	 * est un résulat de test 
	 */
	Work<ResultatTest> tester(Sujet sujet);
}
