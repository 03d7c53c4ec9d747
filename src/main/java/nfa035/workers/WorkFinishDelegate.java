/*
 * Callback receiving a finished job's failure flag, messages and result.
 */
package nfa035.workers;

import java.util.List;

public interface WorkFinishDelegate<RESULTAT> {

	/**
	 * reçu résultat
	 */
	void gotResult(boolean echec, List<String> messages, RESULTAT result);

}
