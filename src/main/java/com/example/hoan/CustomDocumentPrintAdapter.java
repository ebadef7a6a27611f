/*
 * Turns a customer's report into a PDF for the Android print framework. onLayout loads the report
 * lines from PrnCmd.pages and reports how many pages there are. onWrite then draws each requested
 * page with drawPage into a PrintedPdfDocument and writes that document to the destination. The
 * attributes and pages fields are set by onLayout and read by onWrite, so onWrite depends on a
 * layout having run first, which the framework does before any write.
 */
package com.example.hoan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Wi-Fi 印刷 : 顧客の報告書 (PrnCmd.pages の 3 ページ) を PDF にして Android の印刷に渡す
 */
public class CustomDocumentPrintAdapter extends PrintDocumentAdapter {

	private Context context;
	private String cstmid;
	/**
	 * Outer list is one entry per page and inner list one entry per printed line; it is reloaded
	 * on every onLayout call.
	 */
	private List<List<String>> pages;
	private PrintAttributes attributes;

	public CustomDocumentPrintAdapter(Context context, String cstmid) {
		this.context = context;
		this.cstmid = cstmid;
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
			CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
		// A layout cancelled before any work is reported back, and the stored attributes and pages
		// stay as they were.
		if (cancellationSignal.isCanceled()) {
			callback.onLayoutCancelled();
			return;
		}
		attributes = newAttributes;
		pages = PrnCmd.pages(cstmid);
		PrintDocumentInfo info = new PrintDocumentInfo.Builder("hoan_" + cstmid + ".pdf")
				.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
				.setPageCount(pages.size())
				.build();
		// The second argument says whether the content changed. It is true when the new attributes
		// differ from the old ones, for example after a paper size change, so the framework asks
		// for a fresh write.
		callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
	}

	@Override
	public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
			CancellationSignal cancellationSignal, WriteResultCallback callback) {
		PrintedPdfDocument pdf = new PrintedPdfDocument(context, attributes);
		try {
			for (int i = 0; i < pages.size(); i++) {
				if (cancellationSignal.isCanceled()) {
					callback.onWriteCancelled();
					return;
				}
				// Pages outside the requested ranges are skipped. i stays the 0-based report page
				// index, and that index is passed to both startPage and drawPage.
				if (!contains(pageRanges, i)) continue;
				PdfDocument.Page page = pdf.startPage(i);
				drawPage(page.getCanvas(), i);
				pdf.finishPage(page);
			}
			// Only the pages started above are in the PDF; the finally block closes the document
			// on success, cancel or failure alike.
			pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
			callback.onWriteFinished(pageRanges);
		} catch (IOException e) {
			callback.onWriteFailed(e.toString());
		} finally {
			pdf.close();
		}
	}

	/**
	 * True when the 0-based page lies in any range, and ALL_PAGES matches every page. Example:
	 * with the single range 1..2, page 0 gives false and page 2 gives true.
	 */
	private static boolean contains(PageRange[] ranges, int page) {
		for (PageRange r : ranges) {
			if (r.equals(PageRange.ALL_PAGES) || (r.getStart() <= page && page <= r.getEnd())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 1ページを描く。行の数に合わせて文字の大きさを決める。
	 */
	void drawPage(Canvas canvas, int no) {
		List<String> lines = pages.get(no);
		float h = canvas.getHeight();
		// Text size is the smaller of two limits: a height share that leaves room for two extra
		// lines, and 1/40 of the width. Example: a canvas 792 high with 30 lines gives 792/32 =
		// 24.75, and a width of 612 gives 15.3, so 15.3 is used.
		float size = Math.min(h / (lines.size() + 2), canvas.getWidth() / 40f);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(size);
		// The first baseline sits one and a half sizes down, and each later line is one size
		// lower. The left margin is also one size.
		float y = size * 1.5f;
		for (String line : lines) {
			canvas.drawText(line, size, y, paint);
			y += size;
		}
	}
}
