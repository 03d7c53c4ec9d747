/*
 * Checks FolderZipper and FileHelper.findBySuffix on empty files that each test creates under a
 * fresh JUnit temporary folder.
 */
package nfa035.auxiliaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AuxiliairesTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * This creates missing parent folders first, then an empty file, and returns it.
	 */
	private File fichier(String chemin) throws Exception {
		File f = new File(temp.getRoot(), chemin);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	@Test
	public void zipSansBinNiDossiersCaches() throws Exception {
		fichier("projet/src/A.java");
		fichier("projet/bin/A.class");
		fichier("projet/.git/config");
		FolderZipper zipper = new FolderZipper();
		// The excluded path includes the zipped folder's own name, just as the entry names do.
		zipper.addExclude("projet/bin");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// In the zip, bin is left out because it is excluded, and .git is left out with no exclude
		// at all. Only files become entries, so the single name is the source file.
		zipper.zip(new File(temp.getRoot(), "projet"), out);

		List<String> noms = new ArrayList<>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
		for (ZipEntry e; (e = in.getNextEntry()) != null;) {
			noms.add(e.getName());
		}
		assertEquals("[projet/src/A.java]", noms.toString());
	}

	@Test
	public void findBySuffix() throws Exception {
		fichier("racine/1/2/3/4/cahier.ipynb");
		// The suffix matches with or without its leading dot, but the partial "pynb" does not, so
		// matching goes by the extension rather than by the raw end of the name.
		assertTrue(FileHelper.findBySuffix(new File(temp.getRoot(), "racine"), "ipynb"));
		assertTrue(FileHelper.findBySuffix(new File(temp.getRoot(), "racine"), ".ipynb"));
		assertFalse(FileHelper.findBySuffix(new File(temp.getRoot(), "racine"), "pynb"));
		// un niveau de trop
		fichier("racine2/1/2/3/4/5/cahier.ipynb");
		// With four folder levels under the root (1/2/3/4) the file is found; with five
		// (1/2/3/4/5) it is not.
		assertFalse(FileHelper.findBySuffix(new File(temp.getRoot(), "racine2"), "ipynb"));
	}

}
