/*
 * Collects the outcome of one test run: a label, a counter bumped once per finished test, and one
 * message per failure, whose list size gives the failure count; toString turns these into the
 * report shown to the student.
 */
package nfa035.metier;

import java.util.ArrayList;
import java.util.List;

/**
 * l'exécution d'un sujet génère une série d'informations
 * que le module de test enregistre dans un objet
 * de cette classe.
 */
public class ResultatTest {
	private String testLabel;
	private int nombreDeTests = 0;
	private ArrayList<String> echecs = new  ArrayList<String>();

	public ResultatTest(String testName){
		testLabel = testName;
	}
	public void addTest(){
		nombreDeTests++;
	}
	
	public void addEchec(String message){
		echecs.add(message);
	}
	
	public String getTestLabel(){
		return testLabel;
	}
	public int getNombreDeTests(){
		return nombreDeTests;
	}
	public int getNombreDeEchecs(){
		return echecs.size();
	}
	
	/**
	 * Returns a copy, so callers cannot alter the recorded failures.
	 */
	public List<String> getEchecs(){
		return new ArrayList<String>(echecs);
	}
	
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("Devoir rendu!\n\n");
		builder.append("(vous pouvez vous connecter sur https://nfa035.example pour"
				+ " le vérifier)\n\n");
		builder.append("TP "+ getTestLabel() + "\n\n");
		builder.append("nombre de tests "+getNombreDeTests()+"\n");
		builder.append("nombre d'échecs "+getNombreDeEchecs()+"\n");
		// With failures, a detail header precedes one tab-indented line per failure; with none, a
		// success line is written and the loop adds nothing.
		if (echecs.size()> 0){
			builder.append("\n\nDétail\n");
		} else {
			builder.append("\n\nTous les tests passent !!!\n");
		}
		for (String error: echecs){
			builder.append("\t"+error+"\n");
		}
		return builder.toString();
	}

}
