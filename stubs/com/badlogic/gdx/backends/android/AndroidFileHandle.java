// Stand-in for libgdx backend-android's AndroidFileHandle: an internal file is read through the AssetManager.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class AndroidFileHandle extends FileHandle {
	private final AssetManager assets;

	AndroidFileHandle(AssetManager assets, String path, FileType type) {
		super(path.replace('\\', '/'), type);
		this.assets = assets;
	}

	AndroidFileHandle(AssetManager assets, File file, FileType type) {
		super(file, type);
		this.assets = assets;
	}

	@Override
	public FileHandle child(String name) {
		name = name.replace('\\', '/');
		if (file.getPath().length() == 0) return new AndroidFileHandle(assets, new File(name), type);
		return new AndroidFileHandle(assets, new File(file, name), type);
	}

	@Override
	public FileHandle sibling(String name) {
		if (file.getPath().length() == 0) throw new GdxRuntimeException("Cannot get the sibling of the root.");
		return new AndroidFileHandle(assets, new File(file.getParent(), name.replace('\\', '/')), type);
	}

	@Override
	public FileHandle parent() {
		File parent = file.getParentFile();
		if (parent == null) parent = new File(type == FileType.Absolute ? "/" : "");
		return new AndroidFileHandle(assets, parent, type);
	}

	@Override
	public InputStream read() {
		if (type != FileType.Internal) return super.read();
		try {
			return assets.open(file.getPath());
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error reading file: " + file + " (Internal)", ex);
		}
	}

	@Override
	public boolean exists() {
		if (type != FileType.Internal) return super.exists();
		try {
			assets.open(file.getPath()).close();
			return true;
		} catch (Exception ex) {
			try {
				return assets.list(file.getPath()).length > 0;
			} catch (Exception ignored) {
				return false;
			}
		}
	}

	@Override
	public boolean isDirectory() {
		if (type != FileType.Internal) return super.isDirectory();
		try {
			return assets.list(file.getPath()).length > 0;
		} catch (IOException ex) {
			return false;
		}
	}

	@Override
	public FileHandle[] list() {
		if (type != FileType.Internal) return super.list();
		try {
			String[] names = assets.list(file.getPath());
			FileHandle[] handles = new FileHandle[names.length];
			for (int i = 0; i < names.length; i++) handles[i] = child(names[i]);
			return handles;
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error listing children: " + file + " (Internal)", ex);
		}
	}

	/**
	 * For an internal file the length here is the asset stream's available() count, or 0 on any
	 * error; the libgdx backend takes the length of the asset's file descriptor and falls back to
	 * FileHandle.length() when that fails.
	 */
	@Override
	public long length() {
		if (type != FileType.Internal) return super.length();
		try (InputStream in = read()) {
			return in.available();
		} catch (Exception ex) {
			return 0;
		}
	}
}
