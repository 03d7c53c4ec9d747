package tp1;

/**
 * Travail de l'étudiant pour le TP1 (exemple de projet : factorielle est fausse).
 */
public class Calculs {

	public static int carre(int x) {
		// Overflows int and wraps around once |x| exceeds 46340.
		return x * x;
	}

	public static int factorielle(int n) {
		int resultat = 1;
		for (int i = 1; i < n; i++) {
			resultat = resultat * i;
		}
		return resultat;
	}

}
