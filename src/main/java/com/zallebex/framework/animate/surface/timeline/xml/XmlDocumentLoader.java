/*
 * Parses a whole XML document from a reader into an XmlNode tree, returning the root element, or
 * null when parsing fails; errors are printed rather than thrown.
 */
package com.zallebex.framework.animate.surface.timeline.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.Reader;

public final class XmlDocumentLoader
{
    public static XmlNode parse(Reader streamReader)
    {
        XmlNode rootNode = null;
        XmlPullParser parser = Xml.newPullParser();
        try
        {
            parser.setInput(streamReader);
            XmlTreeBuilder treeBuilder = new XmlTreeBuilder();
            // Moves past START_DOCUMENT so readElement sees the root START_TAG it requires.
            parser.next();
            rootNode = treeBuilder.readElement(parser, true);
        }
        catch (XmlPullParserException e1)
        {
            e1.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootNode;
    }
}
