package nfa035.metier;

import java.io.File;

import nfa035.auxiliaries.FileHelper;
import nfa035.interfaces.RenduFacadeInterface;
import nfa035.interfaces.Work;

/**
 * Implémentation de la facade ...
 * 
 * cette classe n'est accessible que dans un package
 * ... pour limiter la visilité
 */
class RenduFacadeImplementation implements RenduFacadeInterface {

	private String serverBase;		
	
	private File dossierProjet;
	/**
	 * Empty by default; TesterWork reports an empty login or password as missing.
	 */
	private String login = "";
	private String password ="";
	/**
	 * 
	 * crée une facade de rendu
	 * @param server URL du dossier
	 * où se trouvent les documents sur le serveur
	 * (un / final est ajouté s'il manque)
	 */
	public RenduFacadeImplementation(String server){
		
		serverBase = server.trim();
		if ( ! serverBase.endsWith("/")){
			serverBase =serverBase+"/";
		}
	}
	
	/**
	 * remplace le login du formulaire
	 * de cette façade...
	 */
	@Override
	public void setLogin(String login) {
		this.login = login;
	}

	/**
	 *  remplace le password du formulaire
	 *  de cette façade 
	 */
	@Override
	public void setPassword(String password){
		this.password = password;
	}

	
	/**
	 * vérifie si le dossier en argument
	 * peut convenir comme projet et
	 * l'enregistre ...
	 */
	@Override
	public void setDossierProjet(File dossier) throws ProjetInvalideException {
		// On rejection, the previously stored folder is kept. If none was ever accepted,
		// TesterWork reports that no project is selected.
		if ( ! dossier.isDirectory()){
			throw new ProjetInvalideException(dossier + " n'est pas un dossier !!!!");
		} else if ( ! FileHelper.hasChildFolder(dossier, "src")){
			throw new ProjetInvalideException(dossier + " n'est pas un projet eclipse !!!!");
		}
		// tout va bien!
		dossierProjet = dossier;
		
	}


	/**
	 * renvoie un travail qui teste la configuration actuelle
	 * pour le sujet en paramètre et envoie le résultat au serveur.
	 */
	@Override
	public Work<ResultatTest> tester(Sujet sujet){
		// Values are read now, so changing the login or folder later does not affect the returned
		// work.
		return new TesterWork(serverBase, login, password, dossierProjet, sujet);
	}
	
	
}
