/*
 * Checks the 印刷 Wi-Fi path. A Robolectric shadow for PrintManager captures the job name and
 * adapter, and the test then calls the adapter itself as the print framework would. layout first
 * runs onLayout with a cancelled signal, expecting no result, then on A4 at 300 dpi, expecting
 * three pages. drawPage renders page 0 on a 595 by 842 bitmap, which is saved as a PNG and checked
 * for ink near the top.
 */
package com.example.hoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;

/** 印刷 Wi-Fi: the adapter handed to Android's print framework lays out and draws the report. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WifiPrintTest.Spooler.class)
public class WifiPrintTest extends HoanTestBase {

	/** Robolectric has no print spooler: this one keeps what the app hands to PrintManager.print */
	@Implements(PrintManager.class)
	public static class Spooler {
		/**
		 * The fields are static so the test can read what the shadow captured; each print call
		 * overwrites both.
		 */
		static String job;
		static PrintDocumentAdapter adapter;

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			job = name;
			adapter = documentAdapter;
			// No PrintJob is returned, since the test only needs the captured name and adapter.
			return null;
		}
	}

	static PrintDocumentInfo laidOut;

	static PrintDocumentInfo layout(PrintDocumentAdapter adapter, boolean cancel) {
		// Reset first, so a layout that never calls back reads as null.
		laidOut = null;
		CancellationSignal signal = new CancellationSignal();
		// A signal cancelled beforehand asks the adapter to give up, and the test expects no
		// callback in that case.
		if (cancel) signal.cancel();
		PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setResolution(new PrintAttributes.Resolution("r", "300dpi", 300, 300))
				.setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
		adapter.onLayout(null, a4, signal, new PrintDocumentAdapter.LayoutResultCallback() {
			public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
				laidOut = info;
			}
		}, new Bundle());
		return laidOut;
	}

	@Test
	public void reportIsLaidOutAndDrawnForTheChosenCustomer() throws Exception {
		start();
		click(main, "印刷 Wi-Fi");
		// Without a customer the app shows a notice and hands nothing to the spooler.
		assertTrue(message().contains("顧客を選択してください"));
		assertNull(Spooler.adapter);

		select(views(main, Spinner.class).get(0), "1030:サンプル商事");
		click(main, "印刷 Wi-Fi");
		// The job is named after the customer code.
		assertEquals("1030", Spooler.job);
		CustomDocumentPrintAdapter adapter = (CustomDocumentPrintAdapter) Spooler.adapter;
		assertNull(layout(adapter, true));
		PrintDocumentInfo info = layout(adapter, false);
		assertEquals(3, info.getPageCount());
		assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, info.getContentType());

		// 595 by 842 is A4 in points, and the page starts white so that only drawn pixels count.
		Bitmap page = Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.WHITE);
		adapter.drawPage(new Canvas(page), 0);
		try (FileOutputStream png = new FileOutputStream("target/wifi-page1.png")) {
			page.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		int dark = 0;
		// Counts the non-white pixels in the top 60 rows across all 595 columns.
		for (int y = 0; y < 60; y++) for (int x = 0; x < 595; x++) if (page.getPixel(x, y) != Color.WHITE) dark++;
		assertTrue("the title and customer lines are drawn", dark > 200);
		assertTrue(PrnCmd.pages("1030").get(0).contains("顧客 : 1030 サンプル商事"));
	}
}
