/*
 * Shared base for the Robolectric screen tests. It resets static connection state before each test
 * and starts HoanMainActivity. Its helpers find views by type or button text, tap them, and then
 * run the main looper so that posted work and dialogs take effect. opened builds the screen a tap
 * started from its recorded intent, and back hands the finished screen's result to the screen that
 * opened it. A test can therefore walk from the main screen to CstmInfo to a section editor and
 * back, as a user would. waitMessage polls for dialogs raised from worker threads.
 */
package com.example.hoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Drives the app's screens as a person would: taps, dialogs and screens opened for a result. */
@RunWith(RobolectricTestRunner.class)
public abstract class HoanTestBase {

	/** the app sends System.out to 0FromTo/out.txt */
	static final PrintStream out = System.out;

	/**
	 * Set by start; openSample calls start only while this is still null.
	 */
	HoanMainActivity main;

	@Before
	public void bluetoothOn() {
		// The shadowed default adapter reports Bluetooth as enabled in every test.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// a new process: nothing connected yet
		HoanMainActivity.sp650init = false;
		HoanMainActivity.sp650connect = false;
		Bt.output = null;
		Bt.socket = null;
		ConfOption.jpzip = false;
	}

	HoanMainActivity start() {
		// setup takes the activity through create, start and resume, so its views exist when the
		// call returns.
		main = Robolectric.buildActivity(HoanMainActivity.class).setup().get();
		ConfOption.sd = HoanMainActivity.sd; // one process on the phone: the same path every start
		return main;
	}

	static File file(String name) {
		return new File(HoanMainActivity.sd + "0FromTo/" + name);
	}

	static void write(String name, String text) throws Exception {
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static <T extends View> List<T> views(Activity a, Class<T> cls) {
		List<T> found = new ArrayList<T>();
		// Walks depth-first from the decor view, so indexes used by tests, such as the first
		// Spinner, follow layout order.
		collect(a.getWindow().getDecorView(), cls, found);
		return found;
	}

	private static <T extends View> void collect(View v, Class<T> cls, List<T> found) {
		if (cls.isInstance(v)) found.add(cls.cast(v));
		// Children of AdapterViews such as ListView and Spinner are not visited, so list rows are
		// read through the adapter instead.
		if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, found);
		}
	}

	static Button button(Activity a, String text) {
		for (Button b : views(a, Button.class)) {
			// Returns the first button in tree order whose text matches exactly. A button whose
			// text was changed by an earlier entry is found by its new text.
			if (b.getText().toString().equals(text)) return b;
		}
		throw new AssertionError("no button " + text);
	}

	static void click(View v) {
		v.performClick();
		// Runs the main looper after the click so that posted tasks, and the dialogs they show,
		// are done before the test checks anything.
		idle();
	}

	static void click(Activity a, String text) {
		click(button(a, text));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void select(Spinner s, Object item) {
		for (int i = 0; i < s.getCount(); i++) {
			// Items are compared with equals, so the item passed in must have the adapter item's
			// type, for example a String.
			if (s.getItemAtPosition(i).equals(item)) {
				s.setSelection(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	static AlertDialog dialog() {
		// ProgressDialog extends AlertDialog, so the cast also holds when the latest dialog is a
		// progress dialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message() {
		AlertDialog d = dialog();
		// Returns an empty string when no dialog has been shown yet.
		return d == null ? "" : shadowOf(d).getMessage().toString();
	}

	/** taps a button of the dialog on top: BUTTON_POSITIVE (はい, OK) or BUTTON_NEGATIVE */
	static void answer(int which) {
		click(dialog().getButton(which));
	}

	/** waits for a worker thread's closing dialog */
	static String waitMessage(String part) throws InterruptedException {
		// Polls up to 400 times, 25 ms apart, about 10 seconds in all. The looper runs each time
		// so a worker's posted Runnable can show its dialog.
		for (int i = 0; i < 400; i++) {
			idle();
			if (message().contains(part)) return message();
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog with " + part + ", last: " + message());
	}

	/** the entry field of the GetNumDL dialog on top */
	static EditText dialogEdit() {
		List<EditText> edits = new ArrayList<EditText>();
		collect(dialog().getWindow().getDecorView(), EditText.class, edits);
		// Takes the first EditText in the dialog's window, which for GetNumDL is its only field.
		return edits.get(0);
	}

	/** types into the GetNumDL dialog that the button opened and taps OK */
	static void enter(Button b, String text) {
		click(b);
		dialogEdit().setText(text);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/** the screen that the last tap opened, created with its intent */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T opened(Activity from, Class<T> cls) {
		// Takes the next start intent Robolectric recorded for this activity, so each call uses up
		// one started screen.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened", i);
		// Passing Activity.class skips the class check and builds whatever class the intent names.
		if (cls != Activity.class) assertEquals(cls.getName(), i.getComponent().getClassName());
		try { return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get(); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
	}

	/** hands the finished screen's result back to the screen that opened it */
	static void back(Activity from, Activity child) {
		// Sends the child's own intent, result code and result data to the opener, then runs the
		// looper so its result handling finishes.
		shadowOf(from).receiveResult(child.getIntent(),
				shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	CstmInfo info;

	void openSample() {
		if (main == null) start();
		// Chooses the sample customer by its list text before opening the inspection screen; info
		// is then reused by list, edit and save.
		select(views(main, Spinner.class).get(0), "1030:サンプル商事");
		click(main, "定期点検調査");
		info = opened(main, CstmInfo.class);
	}

	ListView list() {
		return views(info, ListView.class).get(0);
	}

	String listText() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list().getCount(); i++) sb.append(list().getItemAtPosition(i)).append("\n");
		return sb.toString();
	}

	<T extends Activity> T edit(String section, Class<T> cls) {
		// The first Spinner on CstmInfo chooses the section by its label.
		select(views(info, Spinner.class).get(0), section);
		click(info, "編集");
		return opened(info, cls);
	}

	void save(Activity reg) {
		click(reg, "保存");
		// Fails the test if tapping 保存 did not close the editor.
		org.junit.Assert.assertTrue(reg.isFinishing());
		back(info, reg);
	}

	static int count(String sql, String... args) {
		Cursor c = HoanMainActivity.db.rawQuery(sql, args);
		// Reads the first column of the first row, which for these queries is count(*).
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	static String text(TextView v) {
		return v.getText().toString();
	}
}
