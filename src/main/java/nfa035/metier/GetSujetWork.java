/*
 * Downloads the subject list from the URL given at construction, building one Sujet per UTF-8
 * line, reporting progress as it reads and marking the work correct once the stream ends.
 */
package nfa035.metier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import nfa035.interfaces.Work;

/**
 * classe qui récupère la liste des sujets
 * depuis le serveur.
 */
class GetSujetWork extends Work<List<Sujet>> {
	
	/**
	 * effectue le travail ... 
	 */
	@Override
	public List<Sujet> executer(){
		try {
			BufferedReader r = null;
			try {
				int progress = 0;
				ArrayList<Sujet> sujets = new ArrayList<Sujet>();
				InputStream s = url.openStream();
				r = new BufferedReader(new InputStreamReader(s,"utf-8"));
				// un sujet par ligne
				String l;
				while ( (l= r.readLine())!= null){
					progress+=10;
					// Each line adds 10, and the modulo wraps past 100: after 11 lines the bar
					// shows 110 % 101 = 9.
					setProgress(progress % 101);
					sujets.add(new Sujet(l)); 
				}
				
				setProgress(100);
				
				setCorrect(true);
				
				return sujets;
			} finally {
				if (r!=null) {
					r.close();
				}
			}
		} catch (IOException e) {
			// On a read failure, correct stays false and the message is recorded before the
			// unchecked exception escapes.
			addMessage("problème de lecture des sujets");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	

	private URL url;
	public GetSujetWork(URL url){
		this.url = url;
	}
}
