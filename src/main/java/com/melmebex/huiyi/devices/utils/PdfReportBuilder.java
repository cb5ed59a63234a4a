/*
 * Fills a NormalReportPDFData from the arguments with a fixed report title, has
 * NormalReportPDFCreator write the PDF, and exposes the path of the written file.
 */
package com.melmebex.huiyi.devices.utils;

import android.content.Context;

import com.torvolio.pdf.normal.NormalReportPDFCreator;
import com.torvolio.pdf.normal.NormalReportPDFData;

import java.util.List;

public class PdfReportBuilder {
    private NormalReportPDFData reportData;
    private NormalReportPDFCreator pdfCreator;

    public void generate(Context context, String title, int duration, String description, int type, int i, List<Float> ecgData, String filename, String fileName2) {
        reportData = new NormalReportPDFData();
        reportData.setTitle("心电图报告");
        // Arguments map by position, not by name: title becomes the name, duration the age,
        // description the sex, type the duration, i the average bpm and filename the report time,
        // while fileName2 goes to the creator.
        reportData.setName(title);
        reportData.setAge(duration);
        reportData.setSex(description);
        reportData.setDuration(type);
        reportData.setAvebpm(i);
        reportData.setEcgdata(ecgData);
        reportData.setReportTime(filename);

        pdfCreator = new NormalReportPDFCreator(context, reportData, fileName2);
        pdfCreator.createPdf();
    }

    /**
     * Valid only after generate; before that pdfCreator is null.
     */
    public String getPdfPath() {
        return pdfCreator.getPDFPath();
    }
}
