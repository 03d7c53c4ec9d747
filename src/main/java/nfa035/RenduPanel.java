/*
 * Holds the login form and the message area that RenduAppli drives: components are created in
 * field initializers, the constructor sets the initial warning text and lays them out, and the
 * getters let the owner attach listeners and read the fields. The main method shows the panel
 * alone in a frame for a quick look.
 */
package nfa035;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

/**
 * Panneau dans lequel on envoie ses masterpieces.
 */
public class RenduPanel {

	private JPanel panel = new JPanel();

	private JTextField loginField = new JTextField();
	private JPasswordField passwordField = new JPasswordField();
	private JButton resultatsActuelsButton = new JButton("résultats actuels");
	private JButton sendButton = new JButton("envoyer");
	private JEditorPane messages = new JEditorPane();

	/**
	 * Crée un rendu panel.
	 */
	public RenduPanel() {
		messages.setEditable(false);
		messages.setSize(640,300);
		messages.setText("Attention : quittez et relancez ce logiciel\n à chaque fois que vous "
				+ "voulez faire\nun nouvel essai.\nIl conserve en mémoire votre ancien code.\n");
		prepareLayout();
	}

	private void prepareLayout() {
		// Two columns: right-aligned labels, then a column that grows and fills the remaining
		// width.
		MigLayout migLayout = new MigLayout("", "[r][grow,fill]");
		panel.setLayout(migLayout);

		addLabel("login (mail!)");
		add(loginField, "wrap, gapafter r");

		addLabel("password");
		add(passwordField, "wrap unrel");

		// "sg 1" puts both buttons in size group 1 so they share one size; "growx 0" stops the
		// second one from stretching.
		add(sendButton, "sg 1");
		add(resultatsActuelsButton, "alignx trail, sg 1, growx 0, wrap");

		// The scroll pane spans three cells, takes leftover space, and "h 400:400" sets its
		// minimum and preferred height to 400 pixels.
		add(new JScrollPane(messages),"sx 3, grow, push, h 400:400");
		
	}

	private void add(JComponent component) {
		panel.add(component);
	}

	private void add(JComponent component, String arg) {
		panel.add(component, arg);
	}

	private void addLabel(String message) {
		add(new JLabel(message));
	}

	public static void main(String[] argv) {

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				JFrame frame = new JFrame();
				frame.add(new RenduPanel().getPanel());
				frame.pack();
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setVisible(true);
			}
		});
	}

	public JPanel getPanel() {
		return panel;
	}

	public JTextField getLoginField() {
		return loginField;
	}

	public JPasswordField getPasswordField() {
		return passwordField;
	}

	public JButton getResultatsActuelsButton() {
		return resultatsActuelsButton;
	}

	public JButton getSendButton() {
		return sendButton;
	}

	public JEditorPane getMessages() {
		return messages;
	}

}
