/*
 * Parses an animation XML file from a libGDX file location with SAX, passing each element to an
 * AnimationParser through ItemXmlHandler. The three-argument load stores the path and parser in
 * fields, then calls the one-argument load, which reads them. The one-argument form therefore
 * works only after those fields are set.
 */
package garteto.xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import garteto.model.AnimationParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ItemXmlLoader {
	
	private String filePath;
	private AnimationParser handler;

	public void load(FileType location) throws IOException, ParserConfigurationException, SAXException {
		SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
		XMLReader xr = sp.getXMLReader();
		try {
			// Set before parse so that no external entity is fetched while the file is read.
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the parser cannot switch these features off
		}

		// Opened after the parser is ready. The finally below closes the stream whether or not
		// parsing succeeds.
		InputStream mFileInputStream = Gdx.files.getFileHandle(filePath, location).read();

		try {
			// A fresh handler is made for each parse, bound to the parser currently held in the
			// field.
			DefaultHandler dh = new ItemXmlHandler(handler);
			xr.setContentHandler(dh);
			xr.parse(new InputSource(new BufferedInputStream(mFileInputStream)));
		} finally {
			mFileInputStream.close();
		}
	}

	public void load(String file, AnimationParser handler, FileType location) throws IOException, ParserConfigurationException,
			SAXException {
		// Overwrites the previous path and parser, so one loader can read file after file.
		filePath = file;
		this.handler = handler;
		load(location);
	}
}
