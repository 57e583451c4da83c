// Stand-in for the PDFjet library (not served): a font at a size. A core font is one of the
// standard 14 with WinAnsiEncoding; a named font (such as the CJK "STHeitiSC-Light") is a Type0
// font on the Adobe-GB1 character collection with UCS-2 encoding, which the viewer supplies.
package com.pdfjet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Font {
    private static final String WIN_ANSI_EXTRA = "\u20ac\u0000\u201a\u0192\u201e\u2026\u2020\u2021\u02c6\u2030"
            + "\u0160\u2039\u0152\u0000\u017d\u0000\u0000\u2018\u2019\u201c\u201d\u2022\u2013\u2014\u02dc\u2122"
            + "\u0161\u203a\u0153\u0000\u017e\u0178";

    private final CoreFont mCoreFont;
    private final String mName;
    private float mSize = 12f;

    public Font(PDF pdf, CoreFont coreFont) throws Exception {
        mCoreFont = coreFont;
        mName = pdf.addFont("<</Type /Font /Subtype /Type1 /BaseFont /" + coreFont.baseFont
                + " /Encoding /WinAnsiEncoding>>");
    }

    /** @param codePage the app passes -1, Unicode, which is what this font writes (UCS-2). */
    public Font(PDF pdf, String fontName, int codePage) throws Exception {
        mCoreFont = null;
        int descriptor = pdf.addObject("<</Type /FontDescriptor /FontName /" + fontName
                + " /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120"
                + " /CapHeight 880 /StemV 93>>");
        int cidFont = pdf.addObject("<</Type /Font /Subtype /CIDFontType0 /BaseFont /" + fontName
                + " /CIDSystemInfo <</Registry (Adobe) /Ordering (GB1) /Supplement 2>> /FontDescriptor "
                + descriptor + " 0 R /DW 1000 /W [1 95 500]>>");
        mName = pdf.addFont("<</Type /Font /Subtype /Type0 /BaseFont /" + fontName
                + "-UniGB-UCS2-H /Encoding /UniGB-UCS2-H /DescendantFonts [" + cidFont + " 0 R]>>");
    }

    public void setSize(float size) {
        mSize = size;
    }

    public float getAscent() {
        return (mCoreFont != null ? mCoreFont.ascent : 880) * mSize / 1000f;
    }

    float getDescent() {
        return -(mCoreFont != null ? mCoreFont.descent : -120) * mSize / 1000f;
    }

    /** From the lowest descender to the highest ascender. */
    public float getHeight() {
        return getAscent() + getDescent();
    }

    /** The line spacing: the height of the font's bounding box. */
    public float getBodyHeight() {
        return (mCoreFont != null ? mCoreFont.bbox[3] - mCoreFont.bbox[1] : 1134) * mSize / 1000f;
    }

    float stringWidth(String text) {
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            width += mCoreFont != null ? mCoreFont.width(c) : (c >= 32 && c < 127 ? 500 : 1000);
        }
        return width * mSize / 1000f;
    }

    /**
     * Breaks text into lines at its newlines and, where a line is wider than {@code width}, at the
     * last space that fits (or inside a word that alone is too wide).
     */
    List<String> wrap(String text, float width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : (text == null ? "" : text).split("\r?\n", -1)) {
            String rest = paragraph;
            while (stringWidth(rest) > width && rest.length() > 1) {
                int end = rest.length();
                while (end > 1 && stringWidth(rest.substring(0, end)) > width) {
                    end--;
                }
                int space = rest.lastIndexOf(' ', end);
                int cut = space > 0 ? space : end;
                lines.add(rest.substring(0, cut));
                rest = rest.substring(space > 0 ? cut + 1 : cut);
            }
            lines.add(rest);
        }
        return lines;
    }

    /** Appends "/Fn size Tf (text) Tj" with the text in this font's encoding. */
    void appendShowText(StringBuilder content, String text) {
        content.append('/').append(mName).append(' ').append(Page.format(mSize)).append(" Tf ");
        if (mCoreFont == null) {
            content.append('<');
            for (int i = 0; i < text.length(); i++) {
                content.append(String.format(Locale.ROOT, "%04X", (int) text.charAt(i)));
            }
            content.append("> Tj\n");
            return;
        }
        content.append('(');
        for (int i = 0; i < text.length(); i++) {
            int code = winAnsi(text.charAt(i));
            if (code == '(' || code == ')' || code == '\\') {
                content.append('\\').append((char) code);
            } else if (code > 126) {
                content.append('\\').append(Integer.toOctalString(code));
            } else {
                content.append((char) code);
            }
        }
        content.append(") Tj\n");
    }

    private static int winAnsi(char c) {
        if (c >= 32 && c < 127 || c >= 0xa0 && c <= 0xff) {
            return c;
        }
        if (c < 32) {
            return ' ';
        }
        int extra = WIN_ANSI_EXTRA.indexOf(c);
        return extra >= 0 ? 0x80 + extra : '?';
    }
}
