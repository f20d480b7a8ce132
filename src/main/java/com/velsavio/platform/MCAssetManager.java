package com.velsavio.platform;

/**
 * Maps the game's resource paths to the APK's assets.
 */
public class MCAssetManager {
	private static final String RESOURCES_FOLDER = "Contents/Resources/";

	/**
	 * A path inside Contents/Resources/ gives the same relative path in the assets; any other path
	 * gives null.
	 */
	public static String filePathToAssetsPath(String filePath) {
		int index = filePath.indexOf(RESOURCES_FOLDER);
		if (index < 0) {
			return null;
		}
		return filePath.substring(index + RESOURCES_FOLDER.length());
	}
}
