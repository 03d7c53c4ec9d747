package nfa035.auxiliaries;

import java.io.File;

/**
 * Cherche un fichier après avoir donné son suffixe
 */
public class SuffixFinder {

	/**
	 * extension du fichier cherché. commence par '.'
	 */
	private String suffix;

	/**
	 * Crée un Suffix finder. Cette classe est thread-safe
	 * 
	 * @param suffix
	 *            extension du fichier cherché.
	 */
	public SuffixFinder(String suffix) {
		// Normalises "ipynb" to ".ipynb", so "xipynb" is not matched by a bare endsWith.
		if(!suffix.startsWith(".")) {
			this.suffix = "."+suffix;
		} else {
			this.suffix = suffix;
		}
	}

	/**
	 * Indique si un fichier portant l'extension suffix existe dans le dossier
	 * searchRoot ou dans les sous-dossiers à moins de 5 dossiers
	 * 
	 * @param searchRoot
	 *            racine à partir de laquelle on cherche.
	 * @return true si un fichier est trouvé, false si aucun est trouvé.
	 */
	public boolean searchFrom(File searchRoot) {
		// Depth 5 means the root plus five nested levels are tested against the suffix.
		return searchFrom(searchRoot, 5);
	}

	private boolean searchFrom(File file, int maxProf) {
		// Checked before the name, so depth -1 stops the search even for a matching file.
		if(maxProf<0) {
			return false;
		}
		// A directory whose name ends with the suffix also counts as found.
		if(file.getName().endsWith(suffix)) {
			return true;
		} else if (file.isDirectory()) {
			// un dossier illisible (listFiles renvoie null) est ignoré.
			File[] fichiers = file.listFiles();
			if (fichiers == null) {
				return false;
			}
			for(File f : fichiers) {
				boolean found = searchFrom(f,maxProf-1);
				if(found) {
					return true;
				}
			}
		}
		return false;
	}

}
