package com.torvolio.pdf.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import f.h.c.e_2;
import f.h.c.h_2;
import f.h.c.k1.h4;
import f.h.c.k1.m5;
import f.h.c.k1.p;
import f.h.c.k1.s6.c_2;
import f.h.c.k1.v1;
import f.h.c.k_2;
import f.h.c.l0;
import f.h.c.l_2;
import f.h.c.m0;
import f.h.c.n0;
import f.h.c.v;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a PDF report at pdfPath. It has a header block and then one grid image per EcgPage. Each
 * image holds up to samplesPerPage decimated samples.
 */
public class NormalReportPDFCreator {

    private Context context;
    private List<EcgPage> pages = new ArrayList<>();
    private NormalReportPDFData data;
    private String pdfPath;
    private p font;
    /**
     * The value 3750 is 5 rows of 750 samples, the row length EcgPage.drawWaveform uses. The
     * 40-box grid only has room for 5 row baselines, so this must stay at 5 × 750 or less.
     */
    private static int samplesPerPage = 3750;

    /**
     * Draws the disclaimer on the left and "page N of M" on the right, at the bottom of every
     * page.
     */
    final class PageFooter extends h4 {
        PageFooter() {
        }

        @Override
        public final void onEndPage(m5 writer, k_2 document) {
            super.onEndPage(writer, document);
            v1 cb = writer.g1();
            cb.U1();
            cb.M();
            cb.m2(NormalReportPDFCreator.this.font, 10.0f);
            float y = document.r(10.0f);
            float right = document.H(40.0f);
            cb.j3(0, "报告内容仅供参考，不作为医疗诊断依据", document.D(40.0f), y, 0.0f);
            // The total is the number of ECG pages, not pages counted by the writer. It only
            // matches while each EcgPage ends up on exactly one PDF page.
            cb.j3(2, "第" + writer.z1() + "页，共" + NormalReportPDFCreator.this.pages.size() + "页", right, y, 0.0f);
            cb.E0();
            cb.O1();
        }
    }

    public NormalReportPDFCreator(Context context, final NormalReportPDFData data, String mPdfPath) {
        this.context = context;
        this.data = data;
        this.pdfPath = mPdfPath;
    }

    /**
     * Returns this for chaining, even when nothing was written. The result of createPdf cannot
     * tell success from failure.
     */
    public NormalReportPDFCreator createPdf() {
        // Skips everything for null data or an empty sample list. getEcgdata() must not return
        // null once data is non-null.
        if (data != null && data.getEcgdata().size() > 0) {
            List<Float> allSamples = decimate(data.getEcgdata());
            // This is a ceiling division. For example, 8000 decimated samples give 2 full pages
            // plus 500 left over, so 3 pages.
            int pagesCount = allSamples.size() / samplesPerPage;
            int extra = allSamples.size() % samplesPerPage;
            if (extra > 0) {
                pagesCount++;
            }
            for (int i = 1; i <= pagesCount; i++) {
                EcgPage ecgPage = new EcgPage(context);
                ecgPage.samples = getPageSamples(allSamples, i);
                ecgPage.pageIndex = i;
                pages.add(ecgPage);
            }
            k_2 document;
            // Only the third margin differs. It is 0 when all samples fit on one page and 30
            // otherwise.
            if (pages.size() <= 1) {
                document = new k_2(l0.k, 30.0f, 30.0f, 0.0f, 30.0f);
            } else {
                document = new k_2(l0.k, 30.0f, 30.0f, 30.0f, 30.0f);
            }
            try {
                font = p.j("assets/fonts/simhei.ttf", "Identity-H", false);
                f.h.c.p p12 = new f.h.c.p(font, 10.0f, 0);
                f.h.c.p p14 = new f.h.c.p(font, 12.0f, 0);
                // createNewFile only creates the file itself, so the parent directory must already
                // exist or an IOException is thrown.
                File file = new File(pdfPath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                m5 writer = m5.p1(document, new FileOutputStream(pdfPath));
                document.d();
                //标题
                m0 titleParagraph = new m0(data.getTitle(), p14);
                titleParagraph.setIndentationLeft(40.0f);
                //时间
                p12.v(169, 169, 169);
                titleParagraph.add(new h_2("   \t" + data.getReportTime() + "\t", p12));
                p12.v(0, 0, 0);
                //姓名：
                h_2 nameChk = new h_2("姓名： " + data.getName() + "\t ", p12);
                //性别：
                h_2 sexChk = new h_2("  性别：" + data.getSex() + "\t", p12);
                //年龄：
                h_2 ageChk = new h_2("  年龄：" + data.getAge() + "岁" + "\t", p12);
                // A null or empty name or sex leaves out its label.
                n0 charms = new n0();
                if (!TextUtils.isEmpty(data.getName())) {
                    charms.add(nameChk);
                }
                if (!TextUtils.isEmpty(data.getSex())) {
                    charms.add(sexChk);
                }
                // A negative age hides the age label, so callers use -1 for unknown.
                if (data.getAge() >= 0) {
                    charms.add(ageChk);
                }
                m0 nameParagraph = new m0();
                nameParagraph.setIndentationLeft(40.0f);
                nameParagraph.add(charms);
                //平均心率
                int avebpm = data.getAvebpm();
                // A negative average is printed as "--", although the check below keeps the chunk
                // out in that case.
                h_2 tachy = new h_2("平均心率:" + (avebpm < 0 ? "--" : String.valueOf(avebpm)) + "BPM" + "\t", p12);
                //时长
                h_2 duration = new h_2("  时长：" + data.getDuration() + "秒" + "\t", p12);
                n0 charms1 = new n0();
                if (data.getAvebpm() >= 0) {
                    charms1.add(tachy);
                }
                if (data.getDuration() >= 0) {
                    charms1.add(duration);
                }
                m0 tachyParagraph = new m0();
                tachyParagraph.setIndentationLeft(40.0f);
                tachyParagraph.add(charms1);

                //直线
                m0 lineParagraph = new m0();
                c_2 line1 = new c_2();
                line1.l(new e_2(0, 191, 255));
                line1.n(50.00f);
                line1.k(0);
                h_2 line2 = new h_2(line1);
                lineParagraph.setIndentationLeft(40.0f);
                lineParagraph.add(line2);

                // The label states the drawing scale. The waveform is 10 mm per unit of sample
                // value and 5 samples per mm, which gives 25 mm/s only if the decimated data has
                // 125 samples per second.
                m0 unitsParagraph = new m0("滤波后 单位:10mm/mV,25mm/s", p12);
                unitsParagraph.setAlignment(2);


                writer.A2(new PageFooter());

                nameParagraph.setSpacingBefore(5.0f);
                tachyParagraph.setSpacingBefore(5.0f);
                lineParagraph.setSpacingBefore(5.0f);
                unitsParagraph.setSpacingBefore(5.0f);
                unitsParagraph.setIndentationRight(40.0f);

                document.add(titleParagraph);
                document.add(lineParagraph);
                document.add(nameParagraph);
                document.add(tachyParagraph);

                // Every EcgPage gets a fresh bitmap and paints. The static mm conversions work
                // here because the EcgPage constructors above have already stored a Context.
                int pageCount = pages.size();
                for (int i = 0; i < pageCount; i++) {
                    EcgPage ecgPage = pages.get(i);

                    // The bitmap is 30 boxes wide and 40 boxes tall, plus 8 px. The grid is drawn
                    // from a 1.5 px offset, so this margin keeps its last lines inside the bitmap.
                    int w = (int) (EcgPage.mmToPixels(5.0f) * 30.0f + 8.0f);
                    int h = (int) (EcgPage.mmToPixelsVertical(5.0f) * 40.0f + 8.0f);
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    canvas.drawColor(Color.WHITE);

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

                    // The order matters. drawGrid fills the canvas white and sets extraWidth,
                    // which the waveform clip uses. Anything drawn before it is lost.
                    ecgPage.drawGrid(canvas);
                    // The calibration step is drawn on the first page only. It rises 2 boxes (10
                    // mm) and lasts 1 box, on the first row's baseline.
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
                    // JPEG at quality 30 keeps the file small. Thin grid lines may blur.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
                    byte[] imageInByte = stream.toByteArray();

                    v imageInstance = v.H0(imageInByte);
                    imageInstance.u1((565.0f / bitmapWidth) * 80.0f, (812.0f / bitmapHeight) * 80.0f);
                    imageInstance.z1(1);

                    // The same units paragraph is added again before every image, so the label
                    // repeats on each page.
                    document.add(unitsParagraph);
                    document.add(imageInstance);
                    document.f();
                }
                writer.D();
            } catch (l_2 e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            document.close();
        }
        return NormalReportPDFCreator.this;
    }

    /**
     * Draws one page the same way as the loop body in createPdf, with the same size, paints and
     * drawing order.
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
        // The result has ceil(n / 4) elements. For example, 10 samples keep indices 0, 4 and 8,
        // giving 3 elements.
        List<Float> decimated = new ArrayList<>();
        for (int i = 0; i < data.size(); i += 4) {
            // The index i / 4 always equals the current size, so this appends.
            decimated.add((int) Math.floor(i / 4), data.get(i));
        }
        return decimated;
    }

    /**
     * pageIndex is 1-based. For 8000 samples, page 3 is [7500, 8000) and pages 1 and 2 are full
     * 3750-sample slices. The result is a subList view of allSamples.
     */
    private static List<Float> getPageSamples(List<Float> allSamples, int pageIndex) {
        return allSamples.size() > samplesPerPage * pageIndex ? allSamples.subList((pageIndex - 1) * samplesPerPage, samplesPerPage * pageIndex) : allSamples.subList((pageIndex - 1) * samplesPerPage, allSamples.size());
    }

    /**
     * Uses the same JPEG quality 30 as createPdf.
     */
    private static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        return stream.toByteArray();
    }

    public String getPDFPath() {
        return pdfPath;

    }
}
