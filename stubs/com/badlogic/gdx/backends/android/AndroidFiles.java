// Stand-in for libgdx backend-android's AndroidFiles: internal files from the app's assets,
// external files from the external storage root (where the game writes with Environment.getExternalStorageDirectory()).
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

class AndroidFiles implements Files {
	final AssetManager assets;
	private final String localPath;

	AndroidFiles(AssetManager assets, String localPath) {
		this.assets = assets;
		this.localPath = localPath;
	}

	@Override
	public FileHandle getFileHandle(String path, FileType type) {
		return new AndroidFileHandle(type == FileType.Internal ? assets : null, path, type);
	}

	@Override public FileHandle classpath(String path) { return getFileHandle(path, FileType.Classpath); }
	@Override public FileHandle internal(String path) { return getFileHandle(path, FileType.Internal); }
	@Override public FileHandle external(String path) { return getFileHandle(path, FileType.External); }
	@Override public FileHandle absolute(String path) { return getFileHandle(path, FileType.Absolute); }
	@Override public FileHandle local(String path) { return getFileHandle(path, FileType.Local); }
	@Override public String getExternalStoragePath() { return Environment.getExternalStorageDirectory().getPath() + File.separator; }
	/**
	 * Always true here; the libgdx backend checks that Android reports the external storage as
	 * mounted.
	 */
	@Override public boolean isExternalStorageAvailable() { return true; }
	@Override public String getLocalStoragePath() { return localPath; }
	@Override public boolean isLocalStorageAvailable() { return true; }
}
