package app.xml.pull;

import android.util.Xml;

import app.parse.Parser;
import app.parse.PositionException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for the outside XML pull parser library: the members that the framework calls, handed
 * on to Android's own XmlPullParser. A parse error comes out as a PositionException.
 */
public final class PullParser implements Parser {

    private final XmlPullParser parser = Xml.newPullParser();

    /** Sets the input. */
    public void a(Reader reader) throws PositionException {
        try {
            parser.setInput(reader);
        } catch (XmlPullParserException e) {
            throw new PositionException(e.getMessage(), this);
        }
    }

    /** Moves to the next event and returns its type; there is none past the end of the document. */
    public int h() throws PositionException, IOException {
        try {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
                throw new PositionException("unexpected end of document", this);
            return parser.next();
        } catch (XmlPullParserException e) {
            throw new PositionException(e.getMessage(), this);
        }
    }

    /** The current event type. */
    public int g() throws PositionException {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw new PositionException(e.getMessage(), this);
        }
    }

    /** The current element's name. */
    public String e() {
        return parser.getName();
    }

    /** The current element's attribute count. */
    public int f() {
        return parser.getAttributeCount();
    }

    /** The name of attribute i. */
    public String a(int i) {
        return parser.getAttributeName(i);
    }

    /** The value of attribute i. */
    public String b(int i) {
        return parser.getAttributeValue(i);
    }

    /** Whether the current text is whitespace only. */
    public boolean c() throws PositionException {
        try {
            return parser.isWhitespace();
        } catch (XmlPullParserException e) {
            throw new PositionException(e.getMessage(), this);
        }
    }

    /** The current text. */
    public String d() {
        return parser.getText();
    }

    @Override
    public String getPositionDescription() {
        return parser.getPositionDescription();
    }

    @Override
    public int getLineNumber() {
        return parser.getLineNumber();
    }

    @Override
    public int getColumnNumber() {
        return parser.getColumnNumber();
    }
}
