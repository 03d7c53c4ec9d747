/*
 * Tests the whole send path against a local RenduServer started in its own JVM. The @BeforeClass
 * method builds a student project once (it copies Calculs.java and compiles it into bin) and
 * starts the server; the static fields serveur, adresse and projet are shared by every test. Each
 * test gets a fresh facade from RenduFactory, sets the folder, login and password, then runs the
 * returned Work and checks its result and messages, and, for a good login, the zip the server
 * stored.
 */
package nfa035.metier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.tools.ToolProvider;

import nfa035.interfaces.RenduFacadeInterface;
import nfa035.interfaces.Work;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * L'envoi d'un projet, par la facade, au stand-in du serveur du cours.
 */
public class EnvoiTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static Process serveur;
	private static String adresse;
	private static File projet;

	@BeforeClass
	public static void demarrer() throws Exception {
		// le projet de l'étudiant : src/ et ses classes compilées dans bin/
		projet = new File(temp.getRoot(), "projet");
		File source = new File(projet, "src/tp1/Calculs.java");
		source.getParentFile().mkdirs();
		// These relative paths require the working directory to be the repository root.
		Files.copy(new File("example/src/tp1/Calculs.java").toPath(), source.toPath());
		// The compiler's return code is not checked; the classes go into projet/bin.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
				new File(projet, "bin").getPath(), source.getPath());

		int port;
		// Port 0 lets the system pick a free port; the socket is closed so the server process can
		// bind that port.
		try (ServerSocket libre = new ServerSocket(0)) {
			port = libre.getLocalPort();
		}
		// The java launcher runs the single source file directly, with the port and the server's
		// data folder as arguments; inheritIO sends the server's output to the test log.
		serveur = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/serveur/RenduServer.java", "" + port, "stubs/serveur").inheritIO().start();
		adresse = "http://localhost:" + port;
		// This waits until the server accepts a connection, trying up to 300 times 100 ms (30 s)
		// before failing.
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("localhost", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		fail("le serveur ne démarre pas");
	}

	@AfterClass
	public static void arreter() {
		serveur.destroy();
	}

	private Work<ResultatTest> tester(String login, String password) throws Exception {
		return tester(login, password, new Sujet("TP1"));
	}

	/**
	 * setDossierProjet, setLogin and setPassword are all called before tester builds the Work.
	 */
	private Work<ResultatTest> tester(String login, String password, Sujet sujet) throws Exception {
		RenduFacadeInterface facade = RenduFactory.getInstance().getRenduFacade(adresse);
		facade.setDossierProjet(projet);
		facade.setLogin(login);
		facade.setPassword(password);
		return facade.tester(sujet);
	}

	@Test
	public void envoi() throws Exception {
		File zip = new File("stubs/serveur/rendus/etudiant@example.org/TP1.zip");
		// Deleting the old zip first makes the later ZipFile read the file written by this run.
		zip.delete();
		Work<ResultatTest> work = tester("etudiant@example.org", "secret");
		ResultatTest resultat = work.executer();
		assertFalse(work.getMessages().toString(), work.estEchec());
		// carre(3) gives 9 and passes; factorielle loops while i < n, so factorielle(4) = 1*1*2*3
		// = 6 instead of 24. That gives 2 tests and 1 failure.
		assertEquals(2, resultat.getNombreDeTests());
		assertEquals(1, resultat.getNombreDeEchecs());
		assertTrue(resultat.getEchecs().get(0).startsWith("factorielle(4)"));
		// le serveur a relu les 7 octets : TP et nombres
		assertTrue(work.getMessages().toString(), work.getMessages().get(1).contains("TP1 reçu de etudiant@example.org : 2 test(s), 1 échec(s)"));

		List<String> entrees = new ArrayList<>();
		try (ZipFile lu = new ZipFile(zip)) {
			for (ZipEntry e : Collections.list(lu.entries())) {
				entrees.add(e.getName());
			}
		}
		// bin is not sent, and each entry name starts with the project folder's name.
		assertEquals("[projet/src/tp1/Calculs.java]", entrees.toString());
	}

	@Test
	public void mauvaisMotDePasse() throws Exception {
		Work<ResultatTest> work = tester("etudiant@example.org", "faux");
		work.executer();
		assertTrue(work.estEchec());
		// The server's refusal reason comes after the "problème(s)  :" header, which has two
		// spaces.
		assertEquals("problème(s)  :\nmot de passe incorrect pour etudiant@example.org\n", work.getMessages().get(0));
	}

	@Test
	public void sujetSansTests() throws Exception {
		// le serveur n'a pas de TP9.jar : la classe de test manque
		Work<ResultatTest> work = tester("etudiant@example.org", "secret", new Sujet("TP9"));
		// executer returns null, and the only message is the missing test class.
		assertNull(work.executer());
		assertTrue(work.estEchec());
		assertEquals("[Classe de tests non trouvée]", work.getMessages().toString());
	}

	@Test
	public void loginNonAscii() throws Exception {
		Work<ResultatTest> work = tester("\u0101tudiant", "secret");
		assertNull(work.executer());
		assertTrue(work.estEchec());
		assertEquals("[Le login et le mot de passe ne doivent contenir que des caractères ASCII : 257]",
				work.getMessages().toString());
	}

	@Test
	public void projetInvalide() throws Exception {
		RenduFacadeInterface facade = RenduFactory.getInstance().getRenduFacade(adresse);
		// The facade must reject both a plain file and the bin folder. If either is accepted,
		// fail's AssertionError is not caught by the ProjetInvalideException handler and names the
		// path.
		for (File dossier : new File[] { new File(projet, "src/tp1/Calculs.java"), new File(projet, "bin") }) {
			try {
				facade.setDossierProjet(dossier);
				fail(dossier.getPath());
			} catch (ProjetInvalideException e) {
				// attendu
			}
		}
	}

}
