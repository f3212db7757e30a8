package com.zallebex.framework.animate.surface.timeline.xml;

import app.parse.PositionException;
import app.xml.pull.PullParser;

import java.io.Reader;

public final class XmlDocumentLoader
{
    /**
     * Returns the root element, or null if reading or parsing fails. Errors are only printed.
     */
    public static XmlNode parse(Reader streamReader)
    {
        XmlNode rootNode = null;
        PullParser parser = new PullParser();
        try
        {
            parser.a(streamReader);
            XmlTreeBuilder treeBuilder = new XmlTreeBuilder();
            // readElement requires the parser to sit on the root's start tag.
            parser.h();
            rootNode = treeBuilder.readElement(parser, true);
        }
        catch (PositionException e1)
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
