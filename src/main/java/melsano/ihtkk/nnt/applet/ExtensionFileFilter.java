package melsano.ihtkk.nnt.applet;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// Loc tep theo phan mo rong (khong phan biet hoa thuong), luon hien thi thu muc
public class ExtensionFileFilter extends FileFilter {

	private String description;
	private String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String fileName = file.getName();
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			return false;
		}
		String ext = fileName.substring(dot + 1);
		for (int i = 0; i < extensions.length; i++) {
			if (extensions[i].equalsIgnoreCase(ext)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
