/*
 * Stand-in de la bibliothèque org.qenherkhopeshef (non servie par un dépôt) :
 * seuls les membres appelés par le programme.
 */
package org.qenherkhopeshef.swingUtils.errorHandler;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Montre à l'utilisateur les exceptions que personne n'a attrapées.
 */
public class ErrorMessageHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, final Throwable exception) {
		exception.printStackTrace();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JOptionPane.showMessageDialog(null, exception.getMessage(), "Erreur",
						JOptionPane.ERROR_MESSAGE);
			}
		});
	}

}
