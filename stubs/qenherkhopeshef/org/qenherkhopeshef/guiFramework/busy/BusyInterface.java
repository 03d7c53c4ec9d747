/*
 * Stand-in de la bibliothèque org.qenherkhopeshef (non servie par un dépôt) :
 * seuls les membres appelés par le programme.
 */
package org.qenherkhopeshef.guiFramework.busy;

/**
 * Ce qui montre qu'un travail est en cours, et son avancement.
 */
public interface BusyInterface {

	/**
	 * montre (true) ou cache (false) l'état occupé.
	 */
	void setBuzy(boolean busy);

	/**
	 * avancement du travail, entre 0 et 100.
	 */
	void setAdvance(int percent);

}
