/*
 * SAX handler that forwards parsed elements to an AnimationParser. An item element starts a
 * sequence, keyframe adds a frame and action adds an action, each receiving the element's
 * attributes. The closing items tag ends the sequence, and all other elements are ignored.
 */
package garteto.xml;

import garteto.model.AnimationParser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ItemXmlHandler extends DefaultHandler {

	private AnimationParser target;

	public ItemXmlHandler(AnimationParser target) {
		this.target = target;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes roots) {

		// Matches the qualified name, so a tag with a namespace prefix is not recognised.
		if (name.equals("item")) {
			target.startSequence(roots);
			return;
		}

		if (name.equals("keyframe")) {
			target.addFrame(roots);
			return;
		}

		if (name.equals("action")) {
			target.addAction(roots);
			return;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		// Only the end of items is reported; closing item, keyframe or action tags trigger
		// nothing.
		if (name.equals("items")) {
			target.endSequence();
			return;
		}
	}
}
