/*
 * Builds the main activity inside a Robolectric JVM and prints every text view and spinner on its
 * window to the console. It then renders the window at 480 by 800 into a PNG. print walks the view
 * tree depth first, and start measures and lays out the tree before drawing it.
 */
package com.example.hoan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The phone's part of a start: creates HoanMainActivity as Android would, prints the texts on its
 * screen and writes a picture of its window to target/start.png.
 *   mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	// the app sends System.out to 0FromTo/out.txt
	private static final java.io.PrintStream out = System.out;

	@Test
	public void start() throws Exception {
		// setup runs create, start and resume, so the screen is filled as it would be on a device.
		HoanMainActivity a = Robolectric.buildActivity(HoanMainActivity.class).setup().get();
		View root = a.getWindow().getDecorView();
		print(root);
		// Drawing needs a measured and laid-out tree, and EXACTLY fixes the size at 480 by 800
		// pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The try block's out shadows the field only inside that block, so this line uses the
		// saved System.out.
		out.println("window: target/start.png");
	}

	private static void print(View v) {
		if (v instanceof Spinner) {
			Spinner s = (Spinner) v;
			StringBuilder sb = new StringBuilder("[");
			for (int i = 0; i < s.getCount(); i++) sb.append(i == 0 ? "" : " | ").append(s.getItemAtPosition(i));
			out.println("spinner " + s.getSelectedItem() + " " + sb + "]");
		} else if (v instanceof TextView) {
			out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		// A Spinner's children are not walked, because its items were already listed above.
		if (v instanceof ViewGroup && !(v instanceof Spinner)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
