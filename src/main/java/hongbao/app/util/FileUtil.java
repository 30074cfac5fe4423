/*
 * Checks whether a file or folder exists at path; a null path gives false.
 */
package hongbao.app.util;

import java.io.File;

public class FileUtil {

	public static boolean checkFileExist(String path) {
		return path != null && new File(path).exists();
	}
}
