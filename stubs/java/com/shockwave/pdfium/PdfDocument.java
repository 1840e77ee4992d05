package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.pdf.PdfReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pdfium-android's PdfDocument (the native PDF renderer cannot load on this host):
 * an open document, read through itextpdf's PdfReader, with the file descriptor it came from.
 */
public class PdfDocument {
    final PdfReader reader;
    final ParcelFileDescriptor fd;

    PdfDocument(PdfReader reader, ParcelFileDescriptor fd) {
        this.reader = reader;
        this.fd = fd;
    }

    /** The document information dictionary; a field the file lacks is null. */
    public static class Meta {
        String title, author, subject, keywords, creator, producer, creationDate, modDate;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getSubject() {
            return subject;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getCreator() {
            return creator;
        }

        public String getProducer() {
            return producer;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getModDate() {
            return modDate;
        }
    }

    /** One outline entry; pageIdx is zero-based, -1 when it points at no page of this file. */
    public static class Bookmark {
        String title;
        long pageIdx;
        final List<Bookmark> children = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public List<Bookmark> getChildren() {
            return children;
        }
    }

    /** A link annotation: bounds in page points, and a page target or a URI. */
    public static class Link {
        RectF bounds;
        Integer destPageIdx;
        String uri;

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
