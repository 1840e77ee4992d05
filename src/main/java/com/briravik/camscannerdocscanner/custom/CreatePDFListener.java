/*
 * Callback that receives a generated PDF file and an accompanying count.
 */
package com.briravik.camscannerdocscanner.custom;

import java.io.File;

public interface CreatePDFListener {
    void onPDFGenerated(File pdfFile, int count);
}
