/*
 * Opens the submission window through Main.startAppli and drives it like a user. It finds the
 * frame by its title and the message pane inside it, clicks buttons on the Swing thread and reads
 * the pane's text to check what each button reports.
 */
package nfa035;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import nfa035.metier.Sujet;

import org.junit.Test;

/**
 * La fenêtre telle que le lanceur d'un projet l'ouvre.
 */
public class RenduAppliTest {

	@Test
	public void envoyerSansLoginPuisResultatsActuels() throws Exception {
		new Main().startAppli(new Sujet("TP1"), "http://localhost:1/");
		// An empty invokeAndWait returns only after the events already queued on the Swing thread
		// have run, so the window exists before the frame search.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
			}
		});
		// If several frames share the title, the last one wins; if none matches, fenetre stays
		// null and the next chercher call throws NullPointerException.
		Frame fenetre = null;
		for (Frame f : Frame.getFrames()) {
			if ("NFA025, rendu de devoirs".equals(f.getTitle())) {
				fenetre = f;
			}
		}
		JEditorPane messages = (JEditorPane) ((JScrollPane) chercher(fenetre, JScrollPane.class, null))
				.getViewport().getView();

		cliquer((AbstractButton) chercher(fenetre, AbstractButton.class, "envoyer"));
		// The failure text may appear after the click returns, so this polls every 50 ms for at
		// most 10 s, then lets the assertions report whatever text is there.
		long fin = System.currentTimeMillis() + 10000;
		while (!messages.getText().contains("Il manque le login") && System.currentTimeMillis() < fin) {
			Thread.sleep(50);
		}
		assertTrue(messages.getText(), messages.getText().startsWith("Échec de l'envoi"));
		assertTrue(messages.getText(), messages.getText().contains("Il manque le login\nIl manque le mot de passe"));

		// There is no polling here, so this text must already be set when doClick returns.
		cliquer((AbstractButton) chercher(fenetre, AbstractButton.class, "résultats actuels"));
		assertTrue(messages.getText(), messages.getText().contains("fera le point sur vos résultats actuels"));
		fenetre.dispose();
	}

	/**
	 * invokeAndWait blocks until the button's listeners have run on the Swing thread.
	 */
	private static void cliquer(final AbstractButton bouton) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				bouton.doClick();
			}
		});
	}

	/**
	 * premier composant du type donné (et du texte donné, pour un bouton)
	 */
	private static Component chercher(Container racine, Class<?> type, String texte) {
		// This is a depth-first search that returns the first match and returns null if there is
		// none. When texte is non-null, the match is cast to AbstractButton, so texte only works
		// for button types.
		for (Component c : racine.getComponents()) {
			if (type.isInstance(c) && (texte == null || texte.equals(((AbstractButton) c).getText()))) {
				return c;
			}
			if (c instanceof Container) {
				Component trouve = chercher((Container) c, type, texte);
				if (trouve != null) {
					return trouve;
				}
			}
		}
		return null;
	}

}
