// Stand-in for MuPDF's com.artifex.mupdf.viewer.MuPDFCore (the MuPDF viewer library is not served).
// It reads the page tree, page sizes and the standard security handler from the PDF file itself;
// pages are drawn as white placeholder pages with their number, not rendered.
package com.artifex.mupdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MuPDFCore {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern OBJSTM = Pattern.compile("/Type\\s*/ObjStm\\b");
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R\\b");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)");
    private static final Pattern ENCRYPT = Pattern.compile("/Encrypt\\b(\\s+(\\d+)\\s+\\d+\\s+R)?");
    private static final byte[] PAD = {
            (byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
            (byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
            (byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
            (byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A};

    private final String pdf;
    private final HashMap<Integer, int[]> ranges = new HashMap<>();
    private final HashMap<Integer, String> packed = new HashMap<>();
    private final ArrayList<String> pages = new ArrayList<>();
    private final ArrayList<PointF> sizes = new ArrayList<>();
    private int pageCount;
    private String encrypt;
    private boolean needsPassword;
    private boolean authenticated;

    public MuPDFCore(String filename) throws Exception {
        this(readFile(filename), null);
    }

    public MuPDFCore(byte buffer[], String magic) throws Exception {
        pdf = new String(buffer, LATIN1);
        if (!pdf.startsWith("%PDF")) {
            throw new Exception("Cannot open document: not a PDF");
        }
        readObjects();

        String root = null;
        Matcher m = ROOT.matcher(pdf);
        while (m.find()) {
            root = object(Integer.parseInt(m.group(1)));
        }
        Matcher pagesRef = root != null ? PAGES.matcher(root) : null;
        if (pagesRef == null || !pagesRef.find()) {
            throw new Exception("Cannot open document: no page tree");
        }
        String pageTree = object(Integer.parseInt(pagesRef.group(1)));
        Matcher count = COUNT.matcher(pageTree);
        pageCount = count.find() ? Integer.parseInt(count.group(1)) : 0;
        addPages(pageTree, new PointF(612, 792));

        Matcher e = ENCRYPT.matcher(pdf);
        while (e.find()) {
            needsPassword = true;
            if (e.group(2) != null) {
                encrypt = object(Integer.parseInt(e.group(2)));
            }
        }
    }

    public int countPages() {
        // An encrypted document shows no pages until its password is given.
        return needsPassword && !authenticated ? 0 : pageCount;
    }

    public PointF getPageSize(int page) {
        if (sizes.isEmpty()) {
            return new PointF(612, 792);
        }
        return sizes.get(page < sizes.size() ? page : 0);
    }

    public boolean needsPassword() {
        return needsPassword;
    }

    public boolean authenticatePassword(String password) {
        authenticated = encrypt != null && checkUserPassword(password);
        return authenticated;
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
     * Whether the text strings of the page's content streams hold the given text (case ignored).
     * Only unencrypted, unfiltered or Flate-compressed content is searched.
     */
    public boolean searchPage(int page, String text) {
        if (page >= pages.size()) {
            return false;
        }
        Matcher contents = CONTENTS.matcher(pages.get(page));
        if (!contents.find()) {
            return false;
        }
        ByteArrayOutputStream strings = new ByteArrayOutputStream();
        Matcher ref = REF.matcher(contents.group(1));
        while (ref.find()) {
            byte[] data = streamData(object(Integer.parseInt(ref.group(1))));
            if (data == null) {
                continue;
            }
            String content = new String(data, LATIN1);
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                if (c == '(' || (c == '<' && i + 1 < content.length() && content.charAt(i + 1) != '<')) {
                    i = readString(content, i, strings);
                } else if (c == '<') {
                    i++;
                }
            }
        }
        return new String(strings.toByteArray(), LATIN1).toLowerCase().contains(text.toLowerCase());
    }

    private static byte[] readFile(String filename) throws IOException {
        File file = new File(filename);
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return buffer;
    }

    // Objects: "n g obj ... endobj" in the file, and those packed in object streams (PDF 1.5).
    private void readObjects() {
        Matcher m = OBJ.matcher(pdf);
        int from = 0;
        while (m.find(from)) {
            int end = pdf.indexOf("endobj", m.end());
            if (end < 0) {
                end = pdf.length();
            }
            ranges.put(Integer.parseInt(m.group(1)), new int[]{m.end(), end});
            from = end;
        }
        for (int[] range : new ArrayList<>(ranges.values())) {
            if (!OBJSTM.matcher(pdf).region(range[0], range[1]).find()) {
                continue;
            }
            String body = pdf.substring(range[0], range[1]);
            byte[] data = streamData(body);
            if (data == null) {
                continue;
            }
            String stream = new String(data, LATIN1);
            int first = number(body, "/First");
            String[] header = stream.substring(0, Math.min(first, stream.length())).trim().split("\\s+");
            for (int i = 0; i + 1 < header.length; i += 2) {
                int start = first + Integer.parseInt(header[i + 1]);
                int end = i + 3 < header.length ? first + Integer.parseInt(header[i + 3]) : stream.length();
                Integer num = Integer.valueOf(header[i]);
                if (!ranges.containsKey(num) && start <= end && end <= stream.length()) {
                    packed.put(num, stream.substring(start, end));
                }
            }
        }
    }

    private String object(int num) {
        if (packed.containsKey(num)) {
            return packed.get(num);
        }
        int[] range = ranges.get(num);
        return range == null ? "" : pdf.substring(range[0], range[1]);
    }

    // Walks the page tree in order; a page without its own MediaBox inherits its parent's.
    private void addPages(String node, PointF size) {
        Matcher box = MEDIA_BOX.matcher(node);
        if (box.find()) {
            String[] v = box.group(1).trim().split("\\s+");
            if (v.length == 4) {
                size = new PointF(Math.abs(Float.parseFloat(v[2]) - Float.parseFloat(v[0])),
                        Math.abs(Float.parseFloat(v[3]) - Float.parseFloat(v[1])));
            }
        }
        Matcher kids = KIDS.matcher(node);
        if (kids.find()) {
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) {
                addPages(object(Integer.parseInt(ref.group(1))), size);
            }
        } else {
            pages.add(node);
            sizes.add(size);
        }
    }

    private static int number(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(-?\\d++)(?!\\s+\\d+\\s+R)").matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }

    // The bytes of an object's stream, inflated when the stream is Flate-compressed.
    private static byte[] streamData(String body) {
        Matcher m = Pattern.compile(">>\\s*stream\\r?\\n").matcher(body);
        if (!m.find()) {
            return null;
        }
        String dict = body.substring(0, m.start());
        int length = number(dict, "/Length");
        int end = length >= 0 && m.end() + length <= body.length() ? m.end() + length : body.lastIndexOf("endstream");
        if (end < m.end()) {
            return null;
        }
        byte[] data = body.substring(m.end(), end).getBytes(LATIN1);
        if (!dict.contains("/Filter")) {
            return data;
        }
        if (!Pattern.compile("/Filter\\s*\\[?\\s*/FlateDecode\\s*\\]?").matcher(dict).find()) {
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    // Reads the literal "(...)" or hex "<...>" string starting at i into out; returns its last index.
    private static int readString(String s, int i, ByteArrayOutputStream out) {
        if (s.charAt(i) == '<') {
            StringBuilder hex = new StringBuilder();
            for (i++; i < s.length() && s.charAt(i) != '>'; i++) {
                if (Character.digit(s.charAt(i), 16) >= 0) {
                    hex.append(s.charAt(i));
                }
            }
            if (hex.length() % 2 != 0) {
                hex.append('0');
            }
            for (int j = 0; j < hex.length(); j += 2) {
                out.write(Integer.parseInt(hex.substring(j, j + 2), 16));
            }
            return i;
        }
        int depth = 0;
        for (i++; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                c = s.charAt(++i);
                if ("nrtbf".indexOf(c) >= 0) {
                    out.write("\n\r\t\b\f".charAt("nrtbf".indexOf(c)));
                } else if (c >= '0' && c <= '7') {
                    int v = 0;
                    for (int n = 0; n < 3 && i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '7'; n++, i++) {
                        v = v * 8 + s.charAt(i) - '0';
                    }
                    i--;
                    out.write(v);
                } else if (c == '\r') {
                    if (i + 1 < s.length() && s.charAt(i + 1) == '\n') {
                        i++;
                    }
                } else if (c != '\n') {
                    out.write(c);
                }
            } else if (c == ')' && depth-- == 0) {
                return i;
            } else {
                if (c == '(') {
                    depth++;
                }
                out.write(c);
            }
        }
        return i;
    }

    private byte[] string(String dict, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s*[(<]").matcher(dict);
        if (!m.find()) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        readString(dict, m.end() - 1, out);
        return out.toByteArray();
    }

    // The user password check of the standard security handler (PDF 1.7 algorithms 6 and 11,
    // ISO 32000-2 algorithm 2.B for revision 6).
    private boolean checkUserPassword(String password) {
        try {
            if (!Pattern.compile("/Filter\\s*/Standard\\b").matcher(encrypt).find()) {
                return false;
            }
            int r = number(encrypt, "/R");
            byte[] u = string(encrypt, "/U");
            if (r >= 5) {
                byte[] pw = password.getBytes("UTF-8");
                pw = Arrays.copyOf(pw, Math.min(pw.length, 127));
                byte[] salt = Arrays.copyOfRange(u, 32, 40);
                byte[] hash = r == 5 ? digest("SHA-256", pw, salt) : hash2B(pw, salt);
                return Arrays.equals(Arrays.copyOf(hash, 32), Arrays.copyOf(u, 32));
            }
            int length = number(encrypt, "/Length");
            int n = r == 2 || length < 0 ? 5 : length <= 32 ? length : length / 8;
            byte[] pw = Arrays.copyOf(password.getBytes(LATIN1), 32);
            int pwLength = Math.min(password.length(), 32);
            System.arraycopy(PAD, 0, pw, pwLength, 32 - pwLength);
            int p = number(encrypt, "/P");
            byte[] id = new byte[0];
            Matcher idMatcher = Pattern.compile("/ID\\s*\\[\\s*[(<]").matcher(pdf);
            if (idMatcher.find()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                readString(pdf, idMatcher.end() - 1, out);
                id = out.toByteArray();
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(pw);
            md5.update(string(encrypt, "/O"));
            md5.update(new byte[]{(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
            md5.update(id);
            if (r >= 4 && Pattern.compile("/EncryptMetadata\\s+false").matcher(encrypt).find()) {
                md5.update(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
            }
            byte[] key = Arrays.copyOf(md5.digest(), n);
            if (r >= 3) {
                for (int i = 0; i < 50; i++) {
                    key = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key), n);
                }
            }
            if (r == 2) {
                return Arrays.equals(rc4(key, PAD), Arrays.copyOf(u, 32));
            }
            byte[] x = rc4(key, digest("MD5", PAD, id));
            for (int i = 1; i <= 19; i++) {
                byte[] k = new byte[n];
                for (int j = 0; j < n; j++) {
                    k[j] = (byte) (key[j] ^ i);
                }
                x = rc4(k, x);
            }
            return Arrays.equals(x, Arrays.copyOf(u, 16));
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] digest(String algorithm, byte[] a, byte[] b) throws Exception {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(a);
        md.update(b);
        return md.digest();
    }

    private static byte[] rc4(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }

    private static byte[] hash2B(byte[] pw, byte[] salt) throws Exception {
        byte[] k = digest("SHA-256", pw, salt);
        for (int round = 0; ; round++) {
            byte[] k1 = new byte[64 * (pw.length + k.length)];
            for (int i = 0; i < 64; i++) {
                System.arraycopy(pw, 0, k1, i * (pw.length + k.length), pw.length);
                System.arraycopy(k, 0, k1, i * (pw.length + k.length) + pw.length, k.length);
            }
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(k, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(k, 16, 32)));
            byte[] e = aes.doFinal(k1);
            int sum = 0;
            for (int i = 0; i < 16; i++) {
                sum += e[i] & 0xFF;
            }
            k = MessageDigest.getInstance(new String[]{"SHA-256", "SHA-384", "SHA-512"}[sum % 3]).digest(e);
            if (round >= 63 && (e[e.length - 1] & 0xFF) <= round - 31) {
                return k;
            }
        }
    }
}
