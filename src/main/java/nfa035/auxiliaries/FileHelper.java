package nfa035.auxiliaries;

import java.io.File;

/**
 * Manipulations de fichiers.
 */
public class FileHelper {

	/**
	 * true si le dossier contient nom comme sous-dossier.
	 * 
	 * @param dossier
	 *            dossier possédant le sous-dossier
	 * @param nom
	 *            nom du sous-dossier
	 * @return true si le dossier contient nom comme sous-dossier.
	 */
	public static boolean hasChildFolder(File dossier, String nom) {
		File child = new File(dossier, nom);
		return child.isDirectory();
	}

	/**
	 * Recherche un fichier se terminant par un certain suffixe dans un dossiers
	 * et ses sous-dossiers.
	 * 
	 * Il cherche sur cinq niveaux de profondeur.
	 * 
	 * @param file
	 *            Dossier par lequel on commence la recherche.
	 * @param suffix
	 *            extension, avec ou sans le point. Exemple: "ipynb".
	 * @return true si le fichier a été trouvé.
	 */
	public static boolean findBySuffix(File file, String suffix) {
		return new SuffixFinder(suffix).searchFrom(file);
	}

	/**
	 * Indique si le fichier est dans un dossier caché.
	 * @param file fichier
	 * @return true si le fichier est dans un dossier caché.
	 */
	public static boolean isInHiddenFolder(File file) {
		// True for a path that starts with a dot followed by a letter or contains "/." then a
		// letter, e.g. "src/.git/config"; "./a" and "../a" do not match. Only '/' is checked as
		// separator.
		return file.getPath().matches("\\.[a-zA-Z].*")
				|| file.getPath().matches(".*/\\.[a-zA-Z].*");
	}

}
