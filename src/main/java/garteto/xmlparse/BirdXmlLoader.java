/*
 * Streams a bird animation file through a SAX parser and hands the attributes of each foot and
 * phase element to the target actor, which does all the reading; every other element is ignored.
 * The stream is closed whether or not parsing fails, and parse and read errors reach the caller.
 */
package garteto.xmlparse;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import garteto.actors.BirdActor;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a bird animation file, &lt;bird&gt;&lt;foot footX footY/&gt;&lt;phase name start end .../&gt;...&lt;/bird&gt;,
 * into the bird's foot point and phases.
 */
public class BirdXmlLoader {

    public void load(String path, final BirdActor target, FileType where) throws Exception {
        InputStream in = Gdx.files.getFileHandle(path, where).read();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String name, Attributes attributes) {
                    // The qualified name is matched because a default SAX factory is not namespace
                    // aware, so localName may be empty.
                    if (name.equals("foot")) {
                        target.readFoot(attributes);
                    } else if (name.equals("phase")) {
                        target.readPhase(attributes);
                    }
                }
            });
        } finally {
            in.close();
        }
    }
}
