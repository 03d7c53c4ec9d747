/*
 * Stand-in de la bibliothèque org.qenherkhopeshef (non servie par un dépôt) :
 * seuls les membres appelés par le programme.
 */
package org.qenherkhopeshef.guiFramework.busy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * Vitre posée sur la fenêtre pendant un travail : elle prend la souris et le
 * clavier, et montre l'avancement dans une barre de progression.
 */
public class BusyAdvanceGlassPane extends JComponent implements BusyInterface {

	private JProgressBar progressBar = new JProgressBar(0, 100);
	private float transparency = 1f;

	public BusyAdvanceGlassPane(JFrame frame) {
		setLayout(new GridBagLayout());
		progressBar.setStringPainted(true);
		add(progressBar);
		// les événements arrivent à la vitre, et non aux composants dessous
		MouseAdapter souris = new MouseAdapter() {
		};
		addMouseListener(souris);
		addMouseMotionListener(souris);
		addMouseWheelListener(souris);
		addKeyListener(new KeyAdapter() {
		});
		setFocusTraversalKeysEnabled(false);
		frame.setGlassPane(this);
	}

	/**
	 * opacité de la vitre, de 0 (invisible) à 1.
	 */
	public void setTransparency(double transparency) {
		this.transparency = (float) transparency;
	}

	@Override
	public void setBuzy(boolean busy) {
		setVisible(busy);
		if (busy) {
			progressBar.setValue(0);
			requestFocusInWindow();
		}
	}

	@Override
	public void setAdvance(int percent) {
		progressBar.setValue(percent);
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency));
		g2.setColor(Color.LIGHT_GRAY);
		g2.fillRect(0, 0, getWidth(), getHeight());
		super.paint(g2);
		g2.dispose();
	}

}
