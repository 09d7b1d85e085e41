/*
 * Parses a saved cage file with SAX and routes each element by its tag, in document order. A path
 * element sets the scene's image and xml folders, while theme, item and bird elements go to the
 * matching readers on the screen; other tags are skipped. If the file fails part way, the
 * exception reaches the caller after the stream closes, and whatever the handler had already
 * applied stays in place.
 */
package garteto.xmlparse;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.taldetor.android.birdlandnew.wallpaper.CageScene;
import com.taldetor.android.birdlandnew.wallpaper.WallpaperScreen;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the cage file that BirdlandGame.saveCageXml writes into the wallpaper's screen and scene.
 */
public class CageXmlLoader {

    public void load(String path, FileType where, final WallpaperScreen screen, final CageScene scene) throws Exception {
        InputStream in = Gdx.files.getFileHandle(path, where).read();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String name, Attributes attributes) {
                    if (name.equals("path")) {
                        // getValue returns null for a missing attribute, so a path element without
                        // image or xml overwrites the folder with null.
                        scene.birdDir = attributes.getValue("image");
                        scene.specieDir = attributes.getValue("xml");
                    } else if (name.equals("theme")) {
                        screen.loadTheme(attributes);
                    } else if (name.equals("item")) {
                        screen.readItem(attributes);
                    } else if (name.equals("bird")) {
                        screen.readBird(attributes);
                    }
                }
            });
        } finally {
            // Closed in finally so a parse error in a truncated or malformed file does not leave
            // the stream open.
            in.close();
        }
    }
}
