/*
 * Builds and shows the submission window for one Sujet: the constructor gets a facade for the
 * given server from the factory, fills the info banner, then wires the buttons and displays the
 * frame. A click on send reaches the inner delegate, which gives the facade the working folder,
 * login and password, asks it for a Work for the subject and runs that work through a
 * RenduWorkerAdapter tied to the glass pane. The finish callback then writes errors, a
 * missing-result hint or the result into the panel's message area.
 */
package nfa035;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.beans.EventHandler;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import nfa035.interfaces.GUIInnerInterface;
import nfa035.interfaces.RenduFacadeInterface;
import nfa035.interfaces.Work;
import nfa035.metier.ProjetInvalideException;
import nfa035.metier.RenduFactory;
import nfa035.metier.ResultatTest;
import nfa035.metier.Sujet;
import nfa035.workers.RenduWorkerAdapter;
import nfa035.workers.WorkFinishDelegate;

import org.qenherkhopeshef.guiFramework.busy.BusyAdvanceGlassPane;

/**
 * Rendu de devoirs nfa025
 */
public class RenduAppli {
	private JFrame frame = new JFrame("NFA025, rendu de devoirs");
	private JTextPane infoArea = new JTextPane();
	private RenduPanel display = new RenduPanel();
	private final Sujet sujet;

	private GUIInnerInterface guiInnerDelegate = new GUIInnerDelegate();

	/**
	 * The glass pane is built from frame, so frame must stay declared above this field; field
	 * initializers run in order and would otherwise pass null.
	 */
	private BusyAdvanceGlassPane busyAdvanceGlassPane = new BusyAdvanceGlassPane(frame);

	private RenduFacadeInterface facade;

	/**
	 * Démarre le logiciel pour un certain sujet
	 * 
	 * @param sujet
	 *            le sujet
	 * @param server
	 *            serveur d'accueil ou on envoie les corrections.
	 */
	public RenduAppli(Sujet sujet, String server) {
		this.sujet = sujet;
		
		busyAdvanceGlassPane.setTransparency(0.5);

		// The facade is assigned before enableInterface makes the frame visible, so no button can
		// reach send while facade is still null.
		facade = RenduFactory.getInstance().getRenduFacade(server);
		initInfo();
		enableInterface();
	}

	/**
	 * Comportement des boutons.
	 */
	private void enableInterface() {
		// EventHandler builds a proxy listener that calls the no-argument method named "send" on
		// the delegate by reflection, so renaming that method breaks the button only at run time.
		display.getSendButton().addActionListener(
				EventHandler.create(ActionListener.class, guiInnerDelegate, "send"));
		display.getResultatsActuelsButton().addActionListener(
				EventHandler.create(ActionListener.class, guiInnerDelegate, "getResultatsActuels"));

		// GUI
		frame.setLayout(new BorderLayout());
		frame.add(infoArea, BorderLayout.NORTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(display.getPanel(), BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Verifie que tout est installé comme il faut.
	 */
	private void initInfo() {
		String version = System.getProperty("java.version");
		String information;
		// Plain string comparison, character by character: "1.8.0_292", "9", "10" and "11.0.2"
		// all pass, "1.7.0_80" does not.
		if (version.compareTo("1.8") >= 0) {
			information = "Je tourne avec au moins java 1.8, c'est bon de ce côté";
		} else {
			information = "La version de java que j'utilise est " + version
					+ ". ça risque d'être un peu juste";
		}

		StyledDocument doc = infoArea.getStyledDocument();
		SimpleAttributeSet center = new SimpleAttributeSet();
		StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		doc.setParagraphAttributes(0, doc.getLength(), center, false);

		infoArea.setFont(infoArea.getFont().deriveFont(Font.ITALIC));
		infoArea.setText(information);
		infoArea.setBackground(frame.getBackground());
		infoArea.setEditable(false);
		infoArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		infoArea.setMargin(new Insets(10, 10, 10, 10));
	}

	class GUIInnerDelegate implements GUIInnerInterface {

		@Override
		public void setErrors(List<String> errors) {
			StringBuilder builder = new StringBuilder("Échec de l'envoi du projet: \n\n");
			builder.append("Les erreurs suivantes ne correspondent pas à de erreurs de vos tests,");
			builder.append("mais à des problèmes comme un mauvais mot de passe, ou des essais trop fréquents.\n\n");
			for (String e : errors) {
				builder.append(e + "\n");
			}
			display.getMessages().setText(builder.toString());
		}

		@Override
		public void send() {
			try {
				// The project folder is always the process's current working directory, not a
				// folder chosen by the user.
				facade.setDossierProjet(new File("."));
				facade.setLogin(display.getLoginField().getText());
				facade.setPassword(new String(display.getPasswordField().getPassword()));
				Work<ResultatTest> work = facade.tester(sujet);
				WorkFinishDelegate<ResultatTest> delegate = new WorkFinishDelegate<ResultatTest>() {

					@Override
					public void gotResult(boolean isFailure, List<String> errors,
							ResultatTest result) {
						// Three outcomes: a failure lists the errors, a success with a null result
						// hints at bad credentials, otherwise the result's text is shown.
						if (isFailure) {
							setErrors(errors);
						} else if (result == null) {
							setText("Pas de résultat.\nVotre login et votre mot de passe sont-ils bons ?");
						} else {
							setText(result.toString());
						}
					}
				};
				// The adapter receives the work, the glass pane that shows progress over the
				// frame, and the delegate that receives the outcome; execute starts it.
				RenduWorkerAdapter<ResultatTest> renduWorkerAdapter = new RenduWorkerAdapter<>(
						work, busyAdvanceGlassPane, delegate);
				renduWorkerAdapter.execute();
			} catch (ProjetInvalideException e) {
				setText("Projet mal formé\n" + e.getMessage());
				e.printStackTrace();
			}

		}

		@Override
		public void getResultatsActuels() {
			// Goes through the outer field, which holds this same delegate.
			guiInnerDelegate
					.setText("(pas encore écrit): fera le point sur vos résultats actuels.\nAllez "
							+ "voir sur https://rendu.example pour l'instant");
		}

		@Override
		public void montreMessageDErreur(String message) {
			JOptionPane.showMessageDialog(frame, message, "Erreur", JOptionPane.ERROR_MESSAGE);
		}

		/**
		 * Montre un certain texte à l'utilisateur.
		 * 
		 * @param message
		 *            message à montrer.
		 */
		@Override
		public void setText(String message) {
			display.getMessages().setText(message);
		}

	}

}
