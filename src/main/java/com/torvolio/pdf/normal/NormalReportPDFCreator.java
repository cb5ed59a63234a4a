/*
 * Builds an A4 ECG report PDF. createPdf keeps every fourth sample, splits the result into pages
 * of 3750 samples and gives each page its own EcgPage. After a header with title, time, patient
 * and heart-rate lines, each page is drawn to a bitmap (grid, pulse on the first page, waveform),
 * JPEG-encoded, scaled so its 5 mm boxes print at 5 mm, and added under a units line. PageFooter
 * stamps a disclaimer and "page X of Y" at each page end, using the font and page list that
 * createPdf fills before the document opens.
 */
package com.torvolio.pdf.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Call createPdf once per instance, then getPDFPath; pages is only appended to, and its size is
 * the footer total.
 */
public class NormalReportPDFCreator {

    private Context context;
    /**
     * Filled by createPdf; its size is the total shown in every footer.
     */
    private List<EcgPage> pages = new ArrayList<>();
    private NormalReportPDFData data;
    private String pdfPath;
    /**
     * Assigned in createPdf before document.open, so the footer has it by the first page end.
     */
    private BaseFont font;
    /**
     * 3750 = 5 rows × 750 samples, the number EcgPage draws across its 150 mm row width.
     */
    private static int samplesPerPage = 3750;

    /**
     * Page event that writes the footer text directly onto each finished page.
     */
    final class PageFooter extends PdfPageEventHelper {
        PageFooter() {
        }

        @Override
        public final void onEndPage(PdfWriter writer, Document document) {
            super.onEndPage(writer, document);
            PdfContentByte cb = writer.getDirectContent();
            cb.saveState();
            cb.beginText();
            cb.setFontAndSize(NormalReportPDFCreator.this.font, 10.0f);
            // bottom(10), left(40) and right(40) are measured from the margins: on A4 (595 points
            // wide) with 30-point margins, y = 40, the left text starts at x = 70 and the right
            // text ends at x = 525.
            float y = document.bottom(10.0f);
            float right = document.right(40.0f);
            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "报告内容仅供参考，不作为医疗诊断依据", document.left(40.0f), y, 0.0f);
            // The total is pages.size(), fixed before the first page ends, so every footer shows
            // the same count.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, "第" + writer.getPageNumber() + "页，共" + NormalReportPDFCreator.this.pages.size() + "页", right, y, 0.0f);
            cb.endText();
            cb.restoreState();
        }
    }

    public NormalReportPDFCreator(Context context, final NormalReportPDFData data, String pdfPath) {
        this.context = context;
        this.data = data;
        this.pdfPath = pdfPath;
    }

    /**
     * Does nothing and still returns this when data is null or has no samples; a non-null data
     * needs a non-null ecgdata, since size() is called on it. On DocumentException or IOException
     * the stack trace is printed and the document is still closed.
     */
    public NormalReportPDFCreator createPdf() {
        if (data != null && data.getEcgdata().size() > 0) {
            List<Float> allSamples = decimate(data.getEcgdata());
            // Ceiling division: 8000 kept samples give 2 full pages plus 500 left over, so 3
            // pages, the last holding samples 7500–7999.
            int pagesCount = allSamples.size() / samplesPerPage;
            int extra = allSamples.size() % samplesPerPage;
            if (extra > 0) {
                pagesCount++;
            }
            for (int i = 1; i <= pagesCount; i++) {
                EcgPage ecgPage = new EcgPage(context);
                // Each page gets a subList view of allSamples, not a copy.
                ecgPage.samples = getPageSamples(allSamples, i);
                ecgPage.pageIndex = i;
                pages.add(ecgPage);
            }
            Document document;
            // A single page gets no top margin; more than one page gets 30 points on every side.
            if (pages.size() <= 1) {
                document = new Document(PageSize.A4, 30.0f, 30.0f, 0.0f, 30.0f);
            } else {
                document = new Document(PageSize.A4, 30.0f, 30.0f, 30.0f, 30.0f);
            }
            try {
                // Identity-H encoding lets this font render the Chinese header and footer text;
                // the false argument leaves the font unembedded.
                font = BaseFont.createFont("assets/fonts/simhei.ttf", "Identity-H", false);
                Font textFont = new Font(font, 10.0f, Font.NORMAL);
                Font titleFont = new Font(font, 12.0f, Font.NORMAL);
                File file = new File(pdfPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // The writer must be attached to the document before document.open.
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
                document.open();
                //标题
                Paragraph titleParagraph = new Paragraph(data.getTitle(), titleFont);
                titleParagraph.setIndentationLeft(40.0f);
                //时间
                textFont.setColor(169, 169, 169);
                titleParagraph.add(new Chunk("   \t" + data.getReportTime() + "\t", textFont));
                textFont.setColor(0, 0, 0);
                //姓名：
                Chunk nameChunk = new Chunk("姓名： " + data.getName() + "\t ", textFont);
                //性别：
                Chunk sexChunk = new Chunk("  性别：" + data.getSex() + "\t", textFont);
                //年龄：
                Chunk ageChunk = new Chunk("  年龄：" + data.getAge() + "岁" + "\t", textFont);
                Phrase patientPhrase = new Phrase();
                // Name and sex are shown only when non-empty (TextUtils.isEmpty also treats null
                // as empty); age is shown only when zero or more.
                if (!TextUtils.isEmpty(data.getName())) {
                    patientPhrase.add(nameChunk);
                }
                if (!TextUtils.isEmpty(data.getSex())) {
                    patientPhrase.add(sexChunk);
                }
                if (data.getAge() >= 0) {
                    patientPhrase.add(ageChunk);
                }
                Paragraph nameParagraph = new Paragraph();
                nameParagraph.setIndentationLeft(40.0f);
                nameParagraph.add(patientPhrase);
                //平均心率
                int avebpm = data.getAvebpm();
                Chunk averageRateChunk = new Chunk("平均心率:" + (avebpm < 0 ? "--" : String.valueOf(avebpm)) + "BPM" + "\t", textFont);
                //时长
                Chunk durationChunk = new Chunk("  时长：" + data.getDuration() + "秒" + "\t", textFont);
                Phrase heartRatePhrase = new Phrase();
                // A negative heart rate or duration leaves that chunk out of the line.
                if (data.getAvebpm() >= 0) {
                    heartRatePhrase.add(averageRateChunk);
                }
                if (data.getDuration() >= 0) {
                    heartRatePhrase.add(durationChunk);
                }
                Paragraph heartRateParagraph = new Paragraph();
                heartRateParagraph.setIndentationLeft(40.0f);
                heartRateParagraph.add(heartRatePhrase);

                //直线
                Paragraph lineParagraph = new Paragraph();
                LineSeparator separator = new LineSeparator();
                separator.setLineColor(new BaseColor(0, 191, 255));
                // The rule spans 50% of the available width and starts at the left indent.
                separator.setPercentage(50.00f);
                separator.setAlignment(Element.ALIGN_LEFT);
                Chunk separatorChunk = new Chunk(separator);
                lineParagraph.setIndentationLeft(40.0f);
                lineParagraph.add(separatorChunk);

                // This one paragraph object is added again above every ECG image.
                Paragraph unitsParagraph = new Paragraph("滤波后 单位:10mm/mV,25mm/s", textFont);
                unitsParagraph.setAlignment(Element.ALIGN_RIGHT);


                // Registered before any content is added, so the first page also gets a footer
                // when it ends.
                writer.setPageEvent(new PageFooter());

                nameParagraph.setSpacingBefore(5.0f);
                heartRateParagraph.setSpacingBefore(5.0f);
                lineParagraph.setSpacingBefore(5.0f);
                unitsParagraph.setSpacingBefore(5.0f);
                unitsParagraph.setIndentationRight(40.0f);

                document.add(titleParagraph);
                document.add(lineParagraph);
                document.add(nameParagraph);
                document.add(heartRateParagraph);

                int pageCount = pages.size();
                for (int i = 0; i < pageCount; i++) {
                    EcgPage ecgPage = pages.get(i);

                    // The bitmap is 30 × 40 boxes plus 8 px of slack for the 1.5 px offset and 3
                    // px strokes; at 320 dpi a box is about 63 px, giving about 1897 × 2527 px.
                    int w = (int) (EcgPage.mmToPixels(5.0f) * 30.0f + 8.0f);
                    int h = (int) (EcgPage.mmToPixelsVertical(5.0f) * 40.0f + 8.0f);
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    canvas.drawColor(Color.WHITE);

                    // The EcgPage constructor does not create paints, so they are assigned here
                    // before drawGrid and drawWaveform use them.
                    ecgPage.minorHorizontalPaint = new Paint();
                    ecgPage.majorHorizontalPaint = new Paint();
                    ecgPage.minorVerticalPaint = new Paint();
                    ecgPage.majorVerticalPaint = new Paint();
                    ecgPage.calibrationPaint = new Paint();

                    ecgPage.waveformPaint = new Paint();
                    ecgPage.waveformPaint.setColor(Color.BLACK);
                    ecgPage.waveformPaint.setStrokeJoin(Paint.Join.ROUND);
                    ecgPage.waveformPaint.setStrokeWidth(3.0f);
                    ecgPage.waveformPaint.setAntiAlias(true);

                    ecgPage.calibrationPaint.setColor(Color.BLACK);
                    ecgPage.calibrationPaint.setStrokeJoin(Paint.Join.ROUND);
                    ecgPage.calibrationPaint.setStrokeWidth(8.0f);

                    ecgPage.minorHorizontalPaint.setColor(Color.GRAY);
                    ecgPage.minorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
                    ecgPage.minorHorizontalPaint.setStrokeWidth(1.0f);
                    ecgPage.majorHorizontalPaint.setColor(Color.BLACK);
                    ecgPage.majorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
                    ecgPage.majorHorizontalPaint.setStrokeWidth(3.0f);
                    ecgPage.minorVerticalPaint.setColor(Color.GRAY);
                    ecgPage.minorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
                    ecgPage.minorVerticalPaint.setStrokeWidth(1.0f);
                    ecgPage.majorVerticalPaint.setColor(Color.BLACK);
                    ecgPage.majorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
                    ecgPage.majorVerticalPaint.setStrokeWidth(3.0f);

                    // The grid goes first because it sets extraWidth, which drawWaveform uses as
                    // its limit.
                    ecgPage.drawGrid(canvas);
                    // Same five-segment calibration pulse as EcgPage.drawPage, drawn on page 1
                    // only.
                    if (ecgPage.pageIndex == 1) {
                        canvas.drawLine(ecgPage.smallBoxWidth / 2.0F, ecgPage.smallBoxHeight * 4.0F, ecgPage.smallBoxWidth, ecgPage.smallBoxHeight * 4.0F, ecgPage.calibrationPaint);
                        canvas.drawLine(ecgPage.smallBoxWidth, ecgPage.smallBoxHeight * 4.0F, ecgPage.smallBoxWidth, ecgPage.smallBoxHeight * 2.0F, ecgPage.calibrationPaint);
                        canvas.drawLine(ecgPage.smallBoxWidth, ecgPage.smallBoxHeight * 2.0F, ecgPage.smallBoxWidth * 2.0F, ecgPage.smallBoxHeight * 2.0F, ecgPage.calibrationPaint);
                        canvas.drawLine(ecgPage.smallBoxWidth * 2.0F, ecgPage.smallBoxHeight * 2.0F, ecgPage.smallBoxWidth * 2.0F, ecgPage.smallBoxHeight * 4.0F, ecgPage.calibrationPaint);
                        canvas.drawLine(ecgPage.smallBoxWidth * 2.0F, ecgPage.smallBoxHeight * 4.0F, ecgPage.smallBoxWidth / 2.0f * 5.0F, ecgPage.smallBoxHeight * 4.0F, ecgPage.calibrationPaint);
                    }
                    ecgPage.drawWaveform(canvas);

                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Encodes at JPEG quality 30 on the 0–100 scale; Image.getInstance reads these
                    // bytes back below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    byte[] imageInByte = stream.toByteArray();

                    Image imageInstance = Image.getInstance(imageInByte);
                    float pointsPerMm = 72.0f / 25.4f;
                    // The scale is points per mm divided by pixels per mm: at 12.6 px/mm, 2.835 /
                    // 12.6 × 100 ≈ 22.5%, so the 150 mm grid width prints as about 425 points,
                    // which is 150 mm. The x scale uses xdpi and the y scale uses ydpi.
                    imageInstance.scalePercent(pointsPerMm / (EcgPage.mmToPixels(5.0f) / 5.0f) * 100.0f, pointsPerMm / (EcgPage.mmToPixelsVertical(5.0f) / 5.0f) * 100.0f);
                    imageInstance.setAlignment(Image.MIDDLE);

                    // Units line, then image, then a page break, so the next ECG page starts on a
                    // new PDF page.
                    document.add(unitsParagraph);
                    document.add(imageInstance);
                    document.newPage();
                }
                writer.flush();
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Placed after the try so that a caught error still closes the document.
            document.close();
        }
        // Returns this for chaining with getPDFPath.
        return NormalReportPDFCreator.this;
    }

    /**
     * Runs the same drawing steps as the loop body in createPdf and returns the uncompressed
     * bitmap.
     */
    private static Bitmap drawPageBitmap(EcgPage ecgPage) {
        // 1. 计算纸张宽高
        int width = (int) (EcgPage.mmToPixels(5.0f) * 30.0f + 8.0f);
        int height = (int) (EcgPage.mmToPixelsVertical(5.0f) * 40.0f + 8.0f);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 2. 填充白色背景
        canvas.drawColor(Color.WHITE);

        // 3. 初始化画笔
        ecgPage.minorHorizontalPaint = new Paint();
        ecgPage.majorHorizontalPaint = new Paint();
        ecgPage.minorVerticalPaint = new Paint();
        ecgPage.majorVerticalPaint = new Paint();
        ecgPage.calibrationPaint = new Paint();
        ecgPage.waveformPaint = new Paint();

        ecgPage.waveformPaint.setColor(Color.BLACK);
        ecgPage.waveformPaint.setStrokeJoin(Paint.Join.ROUND);
        ecgPage.waveformPaint.setStrokeWidth(3.0f);
        ecgPage.waveformPaint.setAntiAlias(true);

        ecgPage.calibrationPaint.setColor(Color.BLACK);
        ecgPage.calibrationPaint.setStrokeJoin(Paint.Join.ROUND);
        ecgPage.calibrationPaint.setStrokeWidth(8.0f);

        ecgPage.minorHorizontalPaint.setColor(Color.GRAY);
        ecgPage.minorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
        ecgPage.minorHorizontalPaint.setStrokeWidth(1.0f);

        ecgPage.majorHorizontalPaint.setColor(Color.BLACK);
        ecgPage.majorHorizontalPaint.setStrokeJoin(Paint.Join.ROUND);
        ecgPage.majorHorizontalPaint.setStrokeWidth(3.0f);

        ecgPage.minorVerticalPaint.setColor(Color.GRAY);
        ecgPage.minorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
        ecgPage.minorVerticalPaint.setStrokeWidth(1.0f);

        ecgPage.majorVerticalPaint.setColor(Color.BLACK);
        ecgPage.majorVerticalPaint.setStrokeJoin(Paint.Join.ROUND);
        ecgPage.majorVerticalPaint.setStrokeWidth(3.0f);

        // 4. 画网格
        ecgPage.drawGrid(canvas);

        // 5. 绘制标定信号（仅第一页）
        if (ecgPage.pageIndex == 1) {
            float sw = ecgPage.smallBoxWidth;  // 已经是像素
            float sh = ecgPage.smallBoxHeight; // 已经是像素
            canvas.drawLine(sw / 2.0f, sh * 4.0f, sw, sh * 4.0f, ecgPage.calibrationPaint);
            canvas.drawLine(sw, sh * 4.0f, sw, sh * 2.0f, ecgPage.calibrationPaint);
            canvas.drawLine(sw, sh * 2.0f, sw * 2.0f, sh * 2.0f, ecgPage.calibrationPaint);
            canvas.drawLine(sw * 2.0f, sh * 2.0f, sw * 2.0f, sh * 4.0f, ecgPage.calibrationPaint);
            canvas.drawLine(sw * 2.0f, sh * 4.0f, sw / 2.0f * 5.0f, sh * 4.0f, ecgPage.calibrationPaint);
        }

        // 6. 绘制波形
        ecgPage.drawWaveform(canvas);

        return bitmap;
    }

    // 降采样：每4个点取1个
    private static List<Float> decimate(List<Float> data) {
        // The index i / 4 always equals the current size, so each add appends; 10 samples keep
        // indices 0, 4 and 8, giving 3 values, that is ceil(n / 4).
        List<Float> decimated = new ArrayList<>();
        for (int i = 0; i < data.size(); i += 4) {
            decimated.add((int) Math.floor(i / 4), data.get(i));
        }
        return decimated;
    }

    /**
     * Page numbers start at 1 and the result is a view: for 8000 samples, page 1 gives subList(0,
     * 3750) and page 3 gives subList(7500, 8000).
     */
    private static List<Float> getPageSamples(List<Float> allSamples, int pageIndex) {
        return allSamples.size() > samplesPerPage * pageIndex ? allSamples.subList((pageIndex - 1) * samplesPerPage, samplesPerPage * pageIndex) : allSamples.subList((pageIndex - 1) * samplesPerPage, allSamples.size());
    }

    /**
     * JPEG-encodes at quality 30, the same setting createPdf uses inline.
     */
    private static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        return stream.toByteArray();
    }

    /**
     * Returns the path given to the constructor, whether or not createPdf wrote a file there.
     */
    public String getPDFPath() {
        return pdfPath;

    }
}
