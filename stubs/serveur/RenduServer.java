/*
 * Stand-in du serveur du cours (le vrai ne peut être joint d'ici), pour essayer
 * l'envoi : sert les jars de tests sous doc/jars/ et reçoit les rendus sur send.php.
 *
 * java stubs/serveur/RenduServer.java PORT DOSSIER
 *
 * DOSSIER contient comptes.txt (un login:mot de passe par ligne) et doc/jars/ ;
 * les rendus sont rangés dans DOSSIER/rendus/<login>/<label>.zip.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class RenduServer {

	private final File dossier;

	public RenduServer(File dossier) {
		this.dossier = dossier;
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		RenduServer serveur = new RenduServer(new File(args[1]));
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/doc/jars/", serveur::servirJar);
		http.createContext("/send.php", serveur::recevoir);
		http.start();
		System.out.println("serveur de rendu sur http://localhost:" + port + "/");
	}

	private void servirJar(HttpExchange echange) throws IOException {
		String nom = echange.getRequestURI().getPath().substring("/doc/jars/".length());
		File jar = new File(new File(dossier, "doc/jars"), nom);
		if (nom.contains("/") || !jar.isFile()) {
			repondre(echange, 404, "pas de jar " + nom + "\n");
		} else {
			echange.sendResponseHeaders(200, jar.length());
			try (OutputStream out = echange.getResponseBody()) {
				Files.copy(jar.toPath(), out);
			}
		}
	}

	private void recevoir(HttpExchange echange) throws IOException {
		InputStream in = echange.getRequestBody();
		String login = lireLigne(in);
		String motDePasse = lireLigne(in);
		// les 7 octets ont été décalés de 4 bits vers la droite : on les remet en place
		byte[] recu = in.readNBytes(7);
		int[] octets = new int[7];
		for (int i = 0; i < 7; i++) {
			octets[i] = ((recu[i] & 0xf) << 4) | ((recu[(i + 1) % 7] & 0xf0) >> 4);
		}
		String label = new String(new char[] { (char) octets[0], (char) octets[1], (char) octets[2] });
		int nbTests = (octets[3] << 8) | octets[4];
		int nbEchecs = (octets[5] << 8) | octets[6];
		byte[] zip = in.readAllBytes();

		String attendu = motDePasseDe(login);
		if (attendu == null) {
			repondre(echange, 200, "refusé\nlogin inconnu : " + login + "\n");
		} else if (!attendu.equals(motDePasse)) {
			repondre(echange, 200, "refusé\nmot de passe incorrect pour " + login + "\n");
		} else {
			File rendus = new File(new File(dossier, "rendus"), login);
			rendus.mkdirs();
			Files.write(new File(rendus, label + ".zip").toPath(), zip);
			repondre(echange, 200, "ok\nTP " + label + " reçu de " + login + " : " + nbTests
					+ " test(s), " + nbEchecs + " échec(s)\n");
		}
	}

	/**
	 * mot de passe du login dans comptes.txt, ou null s'il n'y est pas
	 */
	private String motDePasseDe(String login) throws IOException {
		for (String ligne : Files.readAllLines(new File(dossier, "comptes.txt").toPath())) {
			int deuxPoints = ligne.indexOf(':');
			if (deuxPoints > 0 && ligne.substring(0, deuxPoints).equals(login)) {
				return ligne.substring(deuxPoints + 1);
			}
		}
		return null;
	}

	/**
	 * le client envoie un octet par caractère, la ligne finie par '\n'
	 */
	private static String lireLigne(InputStream in) throws IOException {
		ByteArrayOutputStream ligne = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			ligne.write(c);
		}
		return new String(ligne.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	private static void repondre(HttpExchange echange, int code, String texte) throws IOException {
		byte[] octets = texte.getBytes(StandardCharsets.UTF_8);
		echange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		echange.sendResponseHeaders(code, octets.length);
		try (OutputStream out = echange.getResponseBody()) {
			out.write(octets);
		}
	}

}
