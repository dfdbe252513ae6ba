// Stand-in for MuPDF's com.artifex.mupdf.viewer.MuPDFCore (the MuPDF viewer library is not served).
// It reads the page tree, the page sizes and whether the document is encrypted from the PDF file
// itself; pages are drawn as white placeholder pages with their number, not rendered, so nothing
// is decrypted and any password is taken.
package com.artifex.mupdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)");
    private static final Pattern STRING = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)");

    private final String pdf;
    private final HashMap<Integer, String> objects = new HashMap<>();
    private final ArrayList<String> pages = new ArrayList<>();
    private final ArrayList<PointF> sizes = new ArrayList<>();

    public MuPDFCore(String filename) throws Exception {
        this(readFile(filename), null);
    }

    /**
     * The magic argument is ignored in this stub; MuPDF passes it to the document opener as the
     * file-type hint.
     */
    public MuPDFCore(byte buffer[], String magic) throws Exception {
        pdf = new String(buffer, Charset.forName("ISO-8859-1"));
        // Only data starting with %PDF opens here; MuPDF also opens other formats such as XPS,
        // EPUB and CBZ.
        if (!pdf.startsWith("%PDF")) {
            throw new Exception("Cannot open document: not a PDF");
        }
        Matcher m = OBJ.matcher(pdf);
        while (m.find()) {
            objects.put(Integer.parseInt(m.group(1)), m.group(2));
        }
        Matcher root = ROOT.matcher(pdf);
        Matcher pageTree = root.find() ? PAGES.matcher(object(root.group(1))) : null;
        if (pageTree == null || !pageTree.find()) {
            throw new Exception("Cannot open document: no page tree");
        }
        addPages(object(pageTree.group(1)), new PointF(612, 792));
    }

    public int countPages() {
        return pages.size();
    }

    public PointF getPageSize(int page) {
        return sizes.get(page);
    }

    public boolean needsPassword() {
        return pdf.contains("/Encrypt");
    }

    public boolean authenticatePassword(String password) {
        return true;
    }

    /**
     * A white page of the given size with a thin border and the page number in the middle.
     */
    public Bitmap drawPage(int page, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, width - 1, height - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(width, height) / 4f);
        canvas.drawText("" + (page + 1), width / 2f, (height + paint.getTextSize() * 0.7f) / 2f, paint);
        return bitmap;
    }

    /**
     * Whether the literal text strings of the page's (unfiltered) content streams hold the text,
     * case ignored.
     */
    public boolean searchPage(int page, String text) {
        // MuPDF's searchPage returns the boxes of the hits on the page; this stub returns only
        // whether the text occurs.
        Matcher contents = CONTENTS.matcher(pages.get(page));
        StringBuilder strings = new StringBuilder();
        if (contents.find()) {
            Matcher ref = REF.matcher(contents.group(1));
            while (ref.find()) {
                Matcher string = STRING.matcher(object(ref.group(1)));
                while (string.find()) {
                    strings.append(string.group(1)).append(' ');
                }
            }
        }
        return strings.toString().toLowerCase().contains(text.toLowerCase());
    }

    private static byte[] readFile(String filename) throws Exception {
        RandomAccessFile file = new RandomAccessFile(filename, "r");
        byte[] buffer = new byte[(int) file.length()];
        file.readFully(buffer);
        file.close();
        return buffer;
    }

    private String object(String num) {
        String object = objects.get(Integer.parseInt(num));
        return object != null ? object : "";
    }

    // Walks the page tree in order; a page without its own MediaBox inherits its parent's.
    private void addPages(String node, PointF size) {
        Matcher box = MEDIA_BOX.matcher(node);
        if (box.find()) {
            String[] v = box.group(1).trim().split("\\s+");
            size = new PointF(Float.parseFloat(v[2]) - Float.parseFloat(v[0]), Float.parseFloat(v[3]) - Float.parseFloat(v[1]));
        }
        Matcher kids = KIDS.matcher(node);
        if (kids.find()) {
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) {
                addPages(object(ref.group(1)), size);
            }
        } else {
            pages.add(node);
            sizes.add(size);
        }
    }
}
