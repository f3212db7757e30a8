package com.zallebex.framework.animate.surface.timeline.xml;

import app.xml.pull.PullParser;

/**
 * Builds an XmlNode tree from pull-parser events, one element per call.
 */
public final class XmlTreeBuilder
{
    // Parser event types.
    private static final int START_TAG = 2;
    private static final int END_TAG = 3;
    private static final int TEXT_NODE = 4;

    /**
     * The parser must be on a START_TAG, or this throws. On return it rests on the matching
     * END_TAG, and the caller's loop steps past it.
     */
    final XmlNode readElement(PullParser p, boolean compact) throws Exception
    {
        XmlNode element = new XmlNode(XmlNode.ELEMENT);
        if (p.g() == START_TAG)
        {
            element.tag = p.e();
        }
        else
            throw new Exception("Illegal XML state: " + p.e() + ", " + p.g());
        // Read element attributes.
        for (int i = 0; i < p.f(); i++)
        {
            String attrName = p.a(i);
            String attrValue = p.b(i);
            element.attributes.put(attrName, attrValue);
        }
        // Read tree contents.
        p.h();

        while (p.g() != END_TAG)
        {
            if (p.g() == START_TAG)
            {
                XmlNode child = readElement(p, compact);
                element.addChild(child);
            }
            else if (p.g() == TEXT_NODE)
            {
                // In compact mode, text events for which p.c() is true are dropped.
                if (!compact || !p.c())
                {
                    XmlNode text = new XmlNode(XmlNode.TEXT);
                    text.text = p.d();
                    element.addChild(text);
                }
            }
            p.h();
        }
        return element;
    }
}
