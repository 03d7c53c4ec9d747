package nfa035.metier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;

import nfa035.Main;
import nfa035.Version;
import nfa035.auxiliaries.FolderZipper;
import nfa035.interfaces.Work;
import nfa035.utils.TestInterface;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * cette classe est responsable
 * du test en tant que tel et de la mise en ligne du résultat.
 */
class TesterWork extends Work<ResultatTest> {
	
	private String serverBase;
	private String login;
	private String password;
	private Sujet sujet;
	private File projetBase;

	/**
	 * contient le testListener qui enregistre les informations 
	 * obtenues par le testeur : nombre de tests, echecs, stack traces.. 
	 */
	private TestListener testListener;
	public TesterWork(String serverBase, String login, String password, File projetBase,
			Sujet sujet) {
		this.serverBase = serverBase;
		this.login = login;
		this.password = password;
		this.sujet = sujet;
		this.projetBase = projetBase;
		// One listener per work. Its ResultatTest is the value executer returns and the source of
		// the counts sendOthers writes.
		this.testListener = new TestListener(sujet);
		
	}
	
	@Override
	public ResultatTest executer(){
		// With bad parameters, the return is null; the messages are already recorded and correct
		// is already false.
		if (mauvaisParametres()){
			return null;
		}
		try {
			doTests();
			ResultatTest resultat = testListener.getResultat();
			// Sending sets correct from the server reply. An IOException escapes as a
			// RuntimeException.
			sendResultats(resultat);
			return resultat;
		} catch (ClassNotFoundException e) {
			addMessage("Classe de tests non trouvée");
			setCorrect(false);
			return null;
		} catch (InstantiationException e) {
			addMessage("Problème d'instantiation de la classe de test ?");
			setCorrect(false);
			return null;
		} catch (IllegalAccessException e) {
			addMessage("Problèmes de droits d'accès ?");
			setCorrect(false);
			return null;
		}
	}
	
	
	/**
	 * vérifie que les paramètres sont corrects
	 * et, si ce n'est pas le cas, les signale à l
	 * l'interface...
	 */
	private boolean mauvaisParametres(){
		if (empty(serverBase)){
			addMessage("Information serveur manquantes. Vous ne pouvez pas corriger"
					+ " cette erreur. Contactez-nous");
		}
		 
		if (empty(login)) {
			addMessage("Il manque le login");
		} else {
			testerAscii(login);
		}
		
		if (empty(password)) {
			addMessage("Il manque le mot de passe");
		} else {
			testerAscii(password);
		}
		
		if (empty(sujet)) {
			addMessage("Aucun TP sélectionné");
		}
		
		if (empty(projetBase)) {
			addMessage("Aucun projet sélectionné");
		}
		
		// Every check above runs, so the user sees all missing fields at once.
		setCorrect( getMessages().isEmpty());
		
		
		return estEchec();
	}
	
	
	private void testerAscii(String string) {
		for (int i=0; i < string.length(); i++){
			char c = string.charAt(i);
			// Only the first character outside 32..255 is reported, with its code.
			if (c < 32 || c>255) {
				addMessage("Le login et le mot de passe ne doivent contenir que des caractères ASCII : "+ (int)c );
				break;
			}
		}
		
	}


	private boolean empty(Object o){
		if (o==null){
			return true;
		}
		if (o instanceof String){
			String s = (String)o;
			return s.equals("");
		}
		return false;
	}
	
	
	/**
	 * envoie les résultats des tests au serveur afin d'archiver
	 * la version de l'utilisateur
	 */
	private void sendResultats(ResultatTest resultat) {
		try {			
			setProgress(33);
			
			URL serverUrl = URLUtil.buildURL(serverBase, "send.php");
			URLConnection c = serverUrl.openConnection();
			c.addRequestProperty("Content-type", "application/nfa035");
			
			c.setDoOutput(true);// on va envoyer une requête
											// ... post
			c.setDoInput(true); // on va obtenir la réponse...
			OutputStream out = c.getOutputStream();	
			// output stream vers le serveur ...
			
			
			// la chaine de login fait partie
			// de ce qui est envoyé
			sendString(out, login);
			sendString(out, password);
			sendOthers(out); // ligne de sérialization,
									// notament infos de base
			
			FolderZipper zipper = new FolderZipper();
			// These are relative paths starting with the project folder's name, such as
			// monProjet/bin, not the full path.
			File binFolder = new File (   new File(projetBase.getName()), "bin");
			File targetFolder = new File (   new File(projetBase.getName()), "target");
			File excludeLibs = new File (   new File(projetBase.getName()), "libs");
			zipper.addExclude(binFolder.getPath()); // exclut les dossiers de compilation qu'on ne veut pas envoyer sur le serveur 
			zipper.addExclude(targetFolder.getPath()); // pour Maven
			zipper.addExclude(excludeLibs.getPath()); // bibliothèques du projet
			zipper.zip(projetBase, out);
			// The request body is closed before getInputStream, which then waits for the server's
			// reply.
			out.close();
			
			
			setProgress(66);
			
			
			// maintenant, on va lire la réponse
			InputStream in = c.getInputStream();
			InputStreamReader r = new InputStreamReader(in,"utf-8");
			StringBuilder builder = new StringBuilder();
			int car;
			while ( ( car= r.read()) != -1){
				builder.append((char)car);
			}
			r.close();
			String reponse = builder.toString();

			String message = tail(reponse);
			
			// Anything not starting with "ok\n" counts as a refusal, even a bare "ok" with no
			// newline.
			if ( ! reponse.startsWith("ok\n")){
				setCorrect(false);
				addMessage("problème(s)  :\n"+message);

			} else {
				setCorrect(true);

				if (! message.trim().equals("")){
					addMessage("Informations en retour ");
					addMessage(message);
				}
			} 
			
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}


	/**
	 * cette méthode renvoie ce qui se trouve après 
	 * la fin de la première ligne (ok). 
	 * renvoie "" si rien ne se trouve après
	 */
	private String tail(String reponse) {
		// "ok\n" and a reply with no newline give ""; "ok\nabc" gives "abc".
		int pos = reponse.indexOf('\n');
		if ( pos > -1 && pos != (reponse.length()-1)){
			return reponse.substring(pos+1, reponse.length());
		} else{
			return "";
		}
	}


	/**
	 * envoie d'autres informations, telles que numéro de
	 * série du sujet, nombre de tests 
	 */
	private void sendOthers(OutputStream out) throws IOException {
		byte[] orig = new byte[7];
		int nbTests = testListener.getResultat().getNombreDeTests();
		int nbEchecs = testListener.getResultat().getNombreDeEchecs();
		int i=0;
		// The label must have at least three characters, or charAt throws. Each char keeps only
		// its low 8 bits.
		orig[i++]=(byte)sujet.getLabel().charAt(0);
		orig[i++]=(byte)sujet.getLabel().charAt(1);
		orig[i++]=(byte)sujet.getLabel().charAt(2);
		// Counts are sent big-endian on 16 bits, with higher bits dropped. For example, 300 tests
		// give 0x01 0x2C.
		orig[i++]= (byte)((nbTests & 0xff00)>>8);
		orig[i++]=(byte)(nbTests & 0xff);
		orig[i++]= (byte)((nbEchecs & 0xff00)>>8);
		orig[i++]=(byte)(nbEchecs & 0xff);
		/*
		 * hop on permute les bits de la chaine 
		 */
		byte[] toSend = new byte[orig.length];
		// Rotates the 7 bytes right by four bits. Each byte takes the previous byte's low nibble
		// and its own high nibble, and byte 0 wraps to the last byte. For example, orig[6]=0x12
		// and orig[0]=0x34 give toSend[0]=0x23.
		toSend[0]= (byte)(((orig[orig.length-1] & 0xf) <<4) + ((orig[0] & 0xf0) >> 4));
		for (int j=1; j< orig.length; j++){
			toSend[j] = (byte)(((orig[j-1]& 0xf) << 4) + ((orig[j] & 0xf0 ) >> 4));
		}					
		out.write(toSend);
		
	}
	
	


	/**
	 * envoie une String au serveur distant
	 */
	private void sendString(OutputStream out, String string) throws IOException {
		for (int i=0; i < string.length(); i++){
			// Each char is written as one byte. The checks match testerAscii, so values it
			// accepted never throw here.
			int c = string.charAt(i);
			if (c > 255){
				throw new RuntimeException("Caractère non ASCII dans le login ou le mot de passe!!!!");
			} else if (c< 32){
				throw new RuntimeException("Caractère de contrôle interdit dans le login ou le mot de passe : "+ c);
			}
			out.write(c);
		}
		out.write('\n');
		
		
	}
	
	/**
	 * exécute les tests
	 * 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws ClassNotFoundException 
	 */
	public void doTests() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		
		URL fileURL = URLUtil.buildFolderURL(new File(projetBase, "bin"));
		
		URL serverUrl = URLUtil.buildURL(serverBase, "doc/jars/"+this.sujet.getTestJarName());
		
		URL[] u = new URL[] {serverUrl, fileURL};
		
		// Delegation is parent-first, so classes on the application's classpath, such as
		// TestInterface, come from there, which lets the cast below succeed. Otherwise the server
		// jar is searched before the project's bin folder.
		URLClassLoader urlClassLoader = new URLClassLoader(u, Main.class.getClassLoader());
		
		Class<?> testClass = urlClassLoader.loadClass("nfa035.TestClass");
		System.err.println("classe de test chargée");
		TestInterface testInterface = (TestInterface) testClass.newInstance();
		
		System.err.println("classe de test instantiée");
		
		int version = testInterface.getVersionLogiciel();
		
		System.err.println("version récupérée");
	
		// The message is added, but the tests still run and the server reply later decides
		// correct.
		if (version> Version.version) {
			addMessage("Votre logiciel de test est trop ancien. Récupérez la dernière"
					+ " version.");
		}

		System.err.println("version vérifiée");
		
		setProgress(10);
		
		JUnitCore jUnitCore = new JUnitCore();
		jUnitCore.addListener(testListener);
		jUnitCore.run(new Class[] {testClass});
		jUnitCore.removeListener(testListener);
		try {
			// Closing after the run releases the loaded jar; a close failure is only printed.
			urlClassLoader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * un listener spécial qui comptabilise les échecs et les 
	 * enregistre pour le résultat!
	 */
	private class TestListener extends RunListener {
		
		ResultatTest resultatTest;
		
		public TestListener(Sujet sujet){
			resultatTest =new ResultatTest(sujet.getLabel());
		}
		
		
		int progress;
		public void testFinished(Description description) throws Exception {
			progress += 10;
			// The modulo keeps the bar within 0..100, wrapping after ten tests: 110 % 101 = 9.
			setProgress(progress % 101); // barre de progression
			resultatTest.addTest();
		}
		
		
		public void testFailure(Failure failure) throws Exception {
			if (failure.getException() instanceof java.lang.ClassNotFoundException){
				resultatTest.addEchec("Classe "+ failure.getMessage()+ " non trouvée "
						+ "(problème de package ou de visibilité ?");
			} else if (failure.getException() instanceof java.lang.NoSuchMethodException){
				resultatTest.addEchec("Méthode "+ failure.getMessage()+ " non trouvée "
						+ "(problème de visibilité ?");				
			} else if (failure.getMessage()==null){
				if (failure.getException()!= null) {
					String message = "échec dans test "+failure.getDescription()+": "+failure.getException().getClass()+" "+failure.getException().getMessage();
					message += "\n"+failure.getTrace();
					resultatTest.addEchec(message);
				} else {
					String message="échec dans test "+failure.getDescription();
					if (failure.getTrace()!= null ){
						message+="\n"+failure.getTrace();
					}
					resultatTest.addEchec(message);
				}
			
			}else {
				resultatTest.addEchec(failure.getMessage());
			}
		}
		
		
		public ResultatTest getResultat(){
			return resultatTest;
		}
		
	}
	
}
