package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfIndirectReference;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.SimpleBookmark;
import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for pdfium-android's PdfiumCore, whose native library cannot load on this host. It
 * reads page count, page sizes (in points), metadata, bookmarks and links for real through
 * itextpdf's PdfReader, and renders every page as a blank white area.
 */
public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    /** Reads the whole file from the descriptor's current position; closeDocument closes fd. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return open(out.toByteArray(), password, fd);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(data, password, null);
    }

    private PdfDocument open(byte[] data, String password, ParcelFileDescriptor fd) throws IOException {
        // A wrong or missing password makes PdfReader throw itextpdf's BadPasswordException, not
        // pdfium-android's PdfPasswordException, so code that catches only the latter will not
        // catch it.
        PdfReader reader = password == null ? new PdfReader(data) : new PdfReader(data, password.getBytes());
        // Named destinations become explicit page targets, for bookmarks and links alike.
        reader.consolidateNamedDestinations();
        return new PdfDocument(reader, fd);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.reader.getNumberOfPages();
    }

    /** Returns the page index as its handle. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public Size getPageSize(PdfDocument doc, int pageIndex) {
        return new Size(getPageWidthPoint(doc, pageIndex), getPageHeightPoint(doc, pageIndex));
    }

    /**
     * This works whether or not openPage was called. pdfium-android's getPageWidthPoint gives 0
     * for a page that has not been opened yet.
     */
    public int getPageWidthPoint(PdfDocument doc, int pageIndex) {
        return Math.round(doc.reader.getPageSizeWithRotation(pageIndex + 1).getWidth());
    }

    public int getPageHeightPoint(PdfDocument doc, int pageIndex) {
        return Math.round(doc.reader.getPageSizeWithRotation(pageIndex + 1).getHeight());
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /** Fills the page's area of the bitmap with white; page content is not drawn. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, white);
    }

    public void closeDocument(PdfDocument doc) {
        doc.reader.close();
        try {
            if (doc.fd != null) {
                doc.fd.close();
            }
        } catch (IOException ignored) {
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        Map<String, String> info = doc.reader.getInfo();
        PdfDocument.Meta meta = new PdfDocument.Meta();
        meta.title = info.get("Title");
        meta.author = info.get("Author");
        meta.subject = info.get("Subject");
        meta.keywords = info.get("Keywords");
        meta.creator = info.get("Creator");
        meta.producer = info.get("Producer");
        meta.creationDate = info.get("CreationDate");
        meta.modDate = info.get("ModDate");
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        List<PdfDocument.Bookmark> tree = new ArrayList<>();
        List<HashMap<String, Object>> outline = SimpleBookmark.getBookmark(doc.reader);
        if (outline != null) {
            addBookmarks(outline, tree);
        }
        return tree;
    }

    @SuppressWarnings("unchecked")
    private void addBookmarks(List<HashMap<String, Object>> outline, List<PdfDocument.Bookmark> tree) {
        for (HashMap<String, Object> entry : outline) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.title = (String) entry.get("Title");
            // "Page" reads like "2 XYZ 0 842 0": the one-based page number comes first.
            Object page = entry.get("Page");
            bookmark.pageIdx = page == null ? -1 : Long.parseLong(page.toString().split(" ")[0]) - 1;
            Object kids = entry.get("Kids");
            if (kids != null) {
                addBookmarks((List<HashMap<String, Object>>) kids, bookmark.children);
            }
            tree.add(bookmark);
        }
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        List<PdfDocument.Link> links = new ArrayList<>();
        PdfArray annots = doc.reader.getPageN(pageIndex + 1).getAsArray(PdfName.ANNOTS);
        for (int i = 0; annots != null && i < annots.size(); i++) {
            PdfDictionary annot = annots.getAsDict(i);
            PdfArray rect = annot == null ? null : annot.getAsArray(PdfName.RECT);
            if (rect == null || !PdfName.LINK.equals(annot.getAsName(PdfName.SUBTYPE))) {
                continue;
            }
            Rectangle r = new Rectangle(rect.getAsNumber(0).floatValue(), rect.getAsNumber(1).floatValue(),
                    rect.getAsNumber(2).floatValue(), rect.getAsNumber(3).floatValue());
            PdfDocument.Link link = new PdfDocument.Link();
            link.bounds = new RectF(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
            PdfArray dest = annot.getAsArray(PdfName.DEST);
            PdfDictionary action = annot.getAsDict(PdfName.A);
            if (action != null) {
                PdfString uri = action.getAsString(PdfName.URI);
                link.uri = uri == null ? null : uri.toUnicodeString();
                dest = action.getAsArray(PdfName.D);
            }
            link.destPageIdx = dest == null || dest.isEmpty() ? null : pageIndexOf(doc, dest.getPdfObject(0));
            links.add(link);
        }
        return links;
    }

    /** A destination names its page by reference (this file) or by zero-based number. */
    private Integer pageIndexOf(PdfDocument doc, PdfObject page) {
        if (page instanceof PdfNumber) {
            return ((PdfNumber) page).intValue();
        }
        for (int i = 1; page instanceof PdfIndirectReference && i <= doc.reader.getNumberOfPages(); i++) {
            if (doc.reader.getPageOrigRef(i).getNumber() == ((PdfIndirectReference) page).getNumber()) {
                return i - 1;
            }
        }
        return null;
    }

    /** Maps a rectangle in page points (origin bottom left) onto the page drawn at the given area. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // rotate is ignored, so the mapping assumes an unrotated page; pdfium-android's
        // mapRectToDevice applies rotate in quarter turns.
        float scaleX = sizeX / (float) getPageWidthPoint(doc, pageIndex);
        float scaleY = sizeY / (float) getPageHeightPoint(doc, pageIndex);
        float height = getPageHeightPoint(doc, pageIndex);
        return new RectF(startX + coords.left * scaleX, startY + (height - coords.top) * scaleY,
                startX + coords.right * scaleX, startY + (height - coords.bottom) * scaleY);
    }
}
