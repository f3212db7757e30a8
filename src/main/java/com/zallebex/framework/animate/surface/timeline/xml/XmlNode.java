/*
 * Holds one node of a parsed XML tree: an element with a tag, an attribute table and ordered
 * children, or a text node carrying only text. toString rebuilds markup by walking the tree
 * recursively. Attributes are written in the hashtable's key order, which need not match the
 * source.
 */
package com.zallebex.framework.animate.surface.timeline.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class XmlNode
{
    // Node types.
    static final int TEXT = 0;
    static final int ELEMENT = 1;

    public int type = 0;
    public String tag = null;
    public String text = null;
    public Vector children = null;
    public Hashtable attributes = null;

    public XmlNode(int nodeType)
    {
        type = nodeType;
        children = new Vector();
        attributes = new Hashtable();
    }

    private void appendXml(StringBuffer buffer, XmlNode node)
    {
        // A node without a tag is written as its raw text, with no escaping.
        if (node.tag != null)
        {
            buffer.append("<" + node.tag);
            String[] attributeNames = node.attributeNames();
            for (int i = 0; i < attributeNames.length; i++)
            {
                // Values are read through getAttribute, so an attribute with an empty value is
                // written as ="null".
                buffer.append(" " + attributeNames[i] + "=\"" + node.getAttribute(attributeNames[i]) + "\"");
            }
            buffer.append(">");
            for (int i = 0, n = node.children.size(); i < n; i++)
            {
                XmlNode subNode = (XmlNode) node.children.elementAt(i);
                appendXml(buffer, subNode);
            }
            buffer.append("</" + node.tag + ">");
        }
        else
        {
            buffer.append(node.text);
        }
    }

    private String[] attributeNames()
    {
        // The array is sized from the table and filled in enumeration order.
        String names[] = new String[attributes.size()];
        int counter = 0;
        Enumeration keys = attributes.keys();
        while (keys.hasMoreElements())
        {
            names[counter] = (String) keys.nextElement();
            counter++;
        }
        return names;
    }

    public final String getAttribute(String name)
    {
        String value = (String) attributes.get(name);
        // An attribute whose value is empty reads the same as an absent one: both give null.
        return value != null && value.length() == 0 ? null : value;
    }

    public final void addChild(XmlNode child)
    {
        children.addElement(child);
    }

    @Override
    public final String toString()
    {
        StringBuffer buffer = new StringBuffer();
        appendXml(buffer, this);
        return buffer.toString();
    }
}
