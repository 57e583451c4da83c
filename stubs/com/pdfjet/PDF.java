// Stand-in for the PDFjet library (com.pdfjet is not served on Maven Central; only MultilineCell is
// own): only the members this app calls. A small writer that emits PDF 1.4 syntax itself: fonts and
// images are written as they are made, pages and the cross-reference table on close.
package com.pdfjet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

public class PDF {
    private static final int CATALOG = 1;
    private static final int PAGES = 2;

    private final OutputStream mOut;
    private long mCount;
    private final List<Long> mOffsets = new ArrayList<>();
    private final List<Page> mPages = new ArrayList<>();
    private final StringBuilder mFontResources = new StringBuilder();
    private final StringBuilder mImageResources = new StringBuilder();

    public PDF(OutputStream out) throws IOException {
        mOut = out;
        mOffsets.add(0L); // the catalog and the page tree are written on close
        mOffsets.add(0L);
        append("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
    }

    public int getNumberOfPages() {
        return mPages.size();
    }

    void addPage(Page page) {
        mPages.add(page);
    }

    /** Writes a font dictionary object and returns its resource name. */
    String addFont(String dictionary) throws IOException {
        int number = addObject(dictionary);
        String name = "F" + number;
        mFontResources.append('/').append(name).append(' ').append(number).append(" 0 R ");
        return name;
    }

    /** Writes an image XObject and returns its resource name. */
    String addImage(String dictionary, byte[] data) throws IOException {
        int number = writeStream(dictionary, data);
        String name = "Im" + number;
        mImageResources.append('/').append(name).append(' ').append(number).append(" 0 R ");
        return name;
    }

    int addObject(String dictionary) throws IOException {
        int number = beginObject();
        append(dictionary + "\nendobj\n");
        return number;
    }

    private int beginObject() throws IOException {
        mOffsets.add(mCount);
        int number = mOffsets.size();
        append(number + " 0 obj\n");
        return number;
    }

    int writeStream(String dictionary, byte[] data) throws IOException {
        int number = beginObject();
        append("<<" + dictionary + " /Length " + data.length + ">>\nstream\n");
        write(data);
        append("\nendstream\nendobj\n");
        return number;
    }

    static byte[] deflate(byte[] data) throws IOException {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            deflater.write(data);
        }
        return compressed.toByteArray();
    }

    /** Writes the pages, the catalog, the cross-reference table and the trailer, and closes the stream. */
    public void close() throws IOException {
        int resources = addObject("<</ProcSet [/PDF /Text /ImageB /ImageC]"
                + " /Font <<" + mFontResources + ">> /XObject <<" + mImageResources + ">>>>");
        StringBuilder kids = new StringBuilder();
        for (Page page : mPages) {
            int contents = writeStream(" /Filter /FlateDecode",
                    deflate(page.content.toString().getBytes(StandardCharsets.ISO_8859_1)));
            int pageObject = addObject("<</Type /Page /Parent " + PAGES + " 0 R /MediaBox [0 0 "
                    + Page.format(page.getWidth()) + " " + Page.format(page.getHeight()) + "] /Resources "
                    + resources + " 0 R /Contents " + contents + " 0 R>>");
            kids.append(pageObject).append(" 0 R ");
        }
        mOffsets.set(PAGES - 1, mCount);
        append(PAGES + " 0 obj\n<</Type /Pages /Kids [" + kids + "] /Count " + mPages.size() + ">>\nendobj\n");
        mOffsets.set(CATALOG - 1, mCount);
        append(CATALOG + " 0 obj\n<</Type /Catalog /Pages " + PAGES + " 0 R>>\nendobj\n");

        long xref = mCount;
        StringBuilder table = new StringBuilder("xref\n0 " + (mOffsets.size() + 1) + "\n0000000000 65535 f \n");
        for (long offset : mOffsets) {
            table.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        table.append("trailer\n<</Size ").append(mOffsets.size() + 1).append(" /Root ").append(CATALOG)
                .append(" 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        append(table.toString());
        mOut.flush();
        mOut.close();
    }

    private void append(String text) throws IOException {
        write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private void write(byte[] data) throws IOException {
        mOut.write(data);
        mCount += data.length;
    }
}
