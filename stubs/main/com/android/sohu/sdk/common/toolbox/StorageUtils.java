// Stand-in for the Sohu common toolbox (not served); small working replacement written from this app's calls.
package com.android.sohu.sdk.common.toolbox;

import android.os.Environment;

public class StorageUtils {

	/** The external storage directory's path, ending with "/". */
	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}
}
