package nfa035.auxiliaries;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zippe un dossier.
 */
public class FolderZipper {

	ZipOutputStream zipOut;

	HashSet<String> exclude = new HashSet<>();

	String toStrip = "";

	public void addExclude(String excludeString) {
		exclude.add(excludeString);
	}

	/**
	 * Prépare un dossier. Ce dossier peut ensuite etre sauvé facilement
	 * 
	 * @param folder
	 *            dossier que l'on veut zipper
	 * @param out
	 *            flux qui contiendra le zip. Exemple:
	 *            
	 *            new FileOutputStream("test.zip");
	 * @throws IOException
	 *             erreur d'E/S.
	 */
	public void zip(File folder, OutputStream out) throws IOException {
		// Entry names become relative to the parent: zipping "work/src" gives entries "src/...".
		if(folder.getParentFile()!=null) {
			toStrip = folder.getParentFile().getPath();
		}
		zipOut = new ZipOutputStream(out);
		// At most 10 levels: the folder itself plus 9 nested levels; deeper files are silently
		// left out.
		try {
			zip(folder, 10);
		} finally {
			zipOut.close();
		}
	}

	/**
	 * Ajoute un fichier, après s'être assuré qu'il n'est pas exclu.
	 * @param file fichier ou dossier à ajouter
	 * @param maxDepth profondeur restante autorisée
	 * @throws IOException erreur d'E/S.
	 */
	private void zip(File file, int maxDepth) throws IOException {
		if(maxDepth==0) {
			return;
		}
		if (file.isDirectory()) {
			// un dossier illisible (listFiles renvoie null) est laissé de côté.
			File[] fichiers = file.listFiles();
			if (fichiers == null) {
				return;
			}
			for(File f : fichiers) {
				zip(f,maxDepth-1);
			}
		}
		else {
			String filePath = file.getPath();
			if(filePath.startsWith(toStrip)) {
				filePath = filePath.substring(toStrip.length());
			}
			// Both separators are stripped so names do not start with a slash on either platform.
			if(filePath.startsWith("/")) {
				filePath = filePath.substring(1);
			}
			if(filePath.startsWith("\\")) {
				filePath = filePath.substring(1);
			}
			boolean excluded = false;
			if(FileHelper.isInHiddenFolder(file)) {
				excluded=true;
			} else {
				for(String e:exclude) {
					// Exclusions are prefixes of the stripped path, e.g. "src/bin" excludes
					// "src/bin/A.class".
					if(filePath.startsWith(e)) {
						excluded=true;
					}
				}
			}
			if(!excluded) {
				ZipEntry entry = new ZipEntry(filePath);
				zipOut.putNextEntry(entry);
				FileInputStream fileInputStream = new FileInputStream(file);
				// Whole file read in one buffer; the cast limits files to 2 GB, and a single read
				// may fill fewer bytes than the length.
				byte[] content = new byte[(int) file.length()];
				fileInputStream.read(content);
				zipOut.write(content);
				fileInputStream.close();
			}
		}
	}

	public static void main(String[] argv) throws IOException {
		FileOutputStream f = new FileOutputStream("test.zip");
		new FolderZipper().zip(new File("src"), f);
	}
}
