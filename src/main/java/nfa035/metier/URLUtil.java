/*
 * Static helpers that build URLs from strings and folders, rethrowing MalformedURLException as an
 * unchecked exception.
 */
package nfa035.metier;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * une classe à méthodes statiques utilitaire
 * pour gérer plus facilement les URLs
 */
public class URLUtil {
	
	
	static public URL buildURL(String urlString){
		try {
			return new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} 
	}
	
	static public URL buildURL(String urlBase, String pageRef){
		// pageRef is appended as is, so the trailing slash is the only separator between base and
		// page.
		if ( ! urlBase.endsWith("/")){
			throw new RuntimeException(urlBase +" DOIT se terminer par /");
		}
		return buildURL(urlBase +pageRef);
	}

	static public URL buildFolderURL(File file){
		try {
			URL url = file.toURI().toURL();

			String urlAsString = url.toExternalForm();
			// URLClassLoader treats only URLs ending in a slash as class folders; any other URL is
			// read as a jar.
			if (!urlAsString.endsWith("/")) {
				url = new URL(urlAsString + "/");
			}
			return url;
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
		
	}
}
