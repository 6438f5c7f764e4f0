// Stand-in for Google Play services app indexing (not served); plain no-op stand-in written from this app's calls.
package com.google.android.gms.appindexing;

public class AppIndex {

	/** The API token a GoogleApiClient.Builder is given; it indexes nothing. */
	public static final Object API = "AppIndex.API";
}
