package nfa035;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import nfa035.metier.Sujet;

import org.qenherkhopeshef.swingUtils.errorHandler.ErrorMessageHandler;

public class Main {

	/**
	 * Runs on the Swing event thread, so the look and feel is set before any component of
	 * RenduAppli is created.
	 */
	private static class ApplicationStarter implements Runnable {

		private Sujet sujet;
		private String server;

		public ApplicationStarter(Sujet sujet, String server) {
			this.sujet = sujet;
			this.server = server;
		}

		@Override
		public void run() {
			try {
				// Failure here only leaves the default look and feel; startup goes on.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
				// pas considéré comme une erreur (du moins, pour l'instant
				// aucune action)
			}
			new RenduAppli(sujet, server);
		}

	}

	/**
	 * Appel standard: le projet est envoyé au serveur par défaut.
	 * 
	 * @param sujet
	 *            le sujet
	 */
	public void startAppli(Sujet sujet) {
		startAppli(sujet, "https://rendu.example/");
	}

	/**
	 * Commencer le présent logiciel afin de tester un sujet
	 * 
	 * @param sujet
	 *            le sujet
	 * @param server
	 *            serveur d'accueil ou on envoie les corrections.
	 */
	public void startAppli(Sujet sujet, String server) {
		// Set before invokeLater so exceptions from the GUI thread and from workers reach
		// ErrorMessageHandler.
		Thread.setDefaultUncaughtExceptionHandler(new ErrorMessageHandler());

		// Components are built on the event dispatch thread, not the caller's.
		SwingUtilities.invokeLater(new ApplicationStarter(sujet, server));
	}

}
