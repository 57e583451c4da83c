/*
 * SAX handler that collects a flat XML document into a map from element name to text, and builds
 * such a document from a map of typed values. parse runs the parser with this instance as handler
 * and returns mDictionary, which is never cleared, so entries accumulate across parse calls on one
 * instance. startElement opens a capture buffer, characters appends text to it, and endElement
 * stores it under the element's qualified name and closes capture. toXML writes each entry as an
 * element with a type attribute from typeName and escaped text from value.
 */
package com.dorvalia.util;

import com.dorvalia.interfaces.INamedEnum;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLDictionaryTransformer extends DefaultHandler {
    protected static final String UNKNOWN = "unknown";
    protected static final String STRING = "string";
    protected static final String BOOLEAN = "boolean";
    protected static final String DATE = "date";
    protected static final String REAL = "real";
    protected static final String INTEGER = "integer";
    protected static final String TYPE = "type";
    protected static final String TRUE = "true";
    protected static final String FALSE = "false";

    /**
     * Keyed by qualified name; a later element with the same name replaces the earlier entry.
     */
    protected HashMap<String, String> mDictionary = new HashMap<>();
    protected String mName;
    protected StringBuffer mValue;
    /**
     * True only from a start tag to the next end tag, so text after a nested element closes is
     * ignored.
     */
    protected boolean mfInsideElement = false;

    public XMLDictionaryTransformer() {

    }

    @Override
    public void startElement(String namespaceURI, String lName, // local name
                             String qName, // qualified name
                             Attributes attrs) {
        mName = qName;
        mfInsideElement = true;
        // A fresh buffer per start tag discards any text already collected for an enclosing
        // element.
        mValue = new StringBuffer();
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // Trace for <dict><a>1</a></dict>: a is stored as 1; when dict closes the flag is already
        // false, so the root never becomes an entry; an empty element stores the empty string.
        if (mfInsideElement) {
            mDictionary.put(mName, mValue.toString());
        }

        mfInsideElement = false;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // characters may be called several times for one text node, hence the append.
        if (mfInsideElement) {
            String s = new String(ch, start, length);
            mValue.append(s);
        }
    }

    public HashMap<String, String> parse(InputSource is)
            throws SAXException, ParserConfigurationException,
            IOException {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // keep external entities from being resolved
        disableFeature(spf, "http://xml.org/sax/features/external-general-entities");
        disableFeature(spf, "http://xml.org/sax/features/external-parameter-entities");
        SAXParser sp = spf.newSAXParser();
        sp.parse(is, this);
        // Returns the live map, not a copy; later parses on this instance add to it.
        return mDictionary;
    }

    private static void disableFeature(SAXParserFactory factory, String feature)
            throws ParserConfigurationException {
        try {
            // An unrecognized or unsupported feature is skipped, leaving the parser's default for
            // it.
            factory.setFeature(feature, false);
        } catch (SAXNotRecognizedException | SAXNotSupportedException e) {
            // the parser in use does not offer this feature
        }
    }

    /**
     * INamedEnum is reported as integer because value writes its numeric getValue; null and other
     * types give unknown.
     */
    protected static String typeName(Object value) {
        if (value instanceof Double) {
            return REAL;
        } else if (value instanceof Integer) {
            return INTEGER;
        } else if (value instanceof Date) {
            return DATE;
        } else if (value instanceof String) {
            return STRING;
        } else if (value instanceof Boolean) {
            return BOOLEAN;
        } else if (value instanceof INamedEnum) {
            return INTEGER;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * A Date becomes epoch milliseconds; null or any other type returns null.
     */
    public static String value(Object object) {
        if (object instanceof Double) {
            return ((Double) object).toString();
        } else if (object instanceof Integer) {
            return ((Integer) object).toString();
        } else if (object instanceof Date) {
            return Long.toString(((Date) object).getTime());
        } else if (object instanceof String) {
            return (String) object;
        } else if (object instanceof Boolean) {
            return ((Boolean) object) ? TRUE : FALSE;
        } else if (object instanceof INamedEnum) {
            return Integer.toString(((INamedEnum) object).getValue());
        }

        return null;
    }

    /**
     * Keys are written unescaped as tag names, so each must already be a valid XML name; entry
     * order follows HashMap iteration.
     */
    public static String toXML(HashMap<String, Object> props) {
        StringBuffer result = new StringBuffer(
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<dict>\n");

        Iterator<Map.Entry<String, Object>> iterator = props.entrySet()
                .iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> item = iterator.next();
            String name = item.getKey();
            // Worked: key level with Integer 3 gives <level type="integer">3</level>; for an
            // unknown type escapeXml passes null through and concatenation writes the text null.
            result.append(("<" + name) + " " + TYPE + "=" + '\"' + typeName(item.getValue()) + '\"' + ">"
                    + escapeXml(value(item.getValue())) + "</" + name + ">\n");
        }

        return result.append("</dict>\n").toString();
    }

    // escapes markup characters in element text; null stays null
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // & is replaced first so the ampersands added by the later replacements are not escaped
        // again; quotes are left alone because only element text passes through here.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
