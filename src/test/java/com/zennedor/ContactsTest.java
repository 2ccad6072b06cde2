/*
 * Tests the main screen's add and delete buttons against ContactsProvider and SyncServer. fetch
 * taps add and waits until the status label leaves its two busy texts; countContacts checks that
 * each raw contact is named with the prefix and an 11-digit number and has a phone data row with
 * that same number. The addDialog and deleteDialog flags are stored before the screen opens, so
 * with them on a confirmation dialog must be accepted first.
 */
package com.zennedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.TextView;

import com.zennedor.activity.LoginActivity;
import com.zennedor.activity.MainActivity;
import com.zennedor.util.FSharePreferences;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Fetching numbers into the contacts and clearing them, through the main screen. */
public class ContactsTest extends AppTestBase {

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Taps add and waits for the import to end. */
	private static void fetch(MainActivity main) throws InterruptedException {
		main.findViewById(R.id.main_add).performClick();
		// Ends on any other label text, success or failure, so callers check which one it was.
		waitFor(() -> !text(main, R.id.main_loading).equals("获取中...") && !text(main, R.id.main_loading).equals("正在导入..."));
	}

	private static void confirmDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Fails first if no dialog is showing, so a test can't pass without the confirmation.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Each imported contact's name, with the number of its phone row. */
	private static int countContacts() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		int count = 0;
		try (Cursor contacts = resolver.query(RawContacts.CONTENT_URI, new String[] { "_id", "display_name" }, null, null, null)) {
			while (contacts.moveToNext()) {
				String name = contacts.getString(1);
				assertTrue(name, name.matches("微同步 - \\d{11}"));
				try (Cursor phone = resolver.query(Data.CONTENT_URI, new String[] { Phone.NUMBER },
						"raw_contact_id = ? AND mimetype = ?", new String[] { contacts.getString(0), Phone.CONTENT_ITEM_TYPE }, null)) {
					assertTrue(phone.moveToFirst());
					// The name's part after the prefix must equal the phone row, e.g. a name
					// ending in 12345678901 needs that number.
					assertEquals(name.substring("微同步 - ".length()), phone.getString(0));
				}
				count++;
			}
		}
		return count;
	}

	private static int countDataRows() {
		// Counts every data row, name and phone alike, with no filter.
		try (Cursor data = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI, null, null, null, null)) {
			return data.getCount();
		}
	}

	@Test
	public void fetchPutsNumbersIntoContactsAndRaisesCounters() throws Exception {
		loggedIn();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		fetch(main);

		assertEquals("导入完毕", text(main, R.id.main_loading));
		waitForToast("本次共获取5条号码");
		assertEquals(5, countContacts());
		// Login leaves 3 today and 40 this month; one fetch of 5 numbers raises them to 8 and 45.
		assertEquals("今日已取：8 \t\t 本月已取：45", text(main, R.id.main_statistics));
		// Ten idle seconds let the label return to its idle text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("获取好友", text(main, R.id.main_loading));
	}

	@Test
	public void fetchWithAddDialogOnWaitsForConfirmation() throws Exception {
		loggedIn();
		FSharePreferences.putBoolean("addDialog", true);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_add).performClick();
		// The pause shows that nothing is fetched before the dialog is answered.
		settle();
		assertEquals("获取好友", text(main, R.id.main_loading));
		assertEquals(0, countContacts());

		confirmDialog();
		waitForToast("本次共获取5条号码");
		assertEquals(5, countContacts());
	}

	@Test
	public void fetchErrors() throws Exception {
		// No user yet, so add sends the user to the login screen instead of fetching.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_add).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		loggedIn();
		String loading = "";
		for (int i = 0; i < 4 && !loading.equals("号码没啦"); i++) { // the pool of 12 gives 5, 5, 2, then none
			fetch(main);
			loading = text(main, R.id.main_loading);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		}
		assertEquals("号码没啦", loading);
		assertEquals("本次共获取0条号码", ShadowToast.getTextOfLatestToast());
		assertEquals(12, countContacts());

		// One hex byte is not a whole AES block, so decryption fails and SyncServer refuses the
		// token as invalid login data.
		FSharePreferences.putString("hexdata", "00");
		fetch(main);
		waitForToast("登录信息无效，请重新登录");
		assertEquals("获取好友", text(main, R.id.main_loading));

		// The proxy settings still point at the stopped server, so the request fails to connect.
		server.stop();
		fetch(main);
		// The failure text shows as soon as fetch returns and lasts until the five idle seconds
		// below.
		assertEquals("获取失败", text(main, R.id.main_loading));
		waitForToast("网络连接异常");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("获取好友", text(main, R.id.main_loading));
	}

	@Test
	public void clearRemovesFetchedContacts() throws Exception {
		loggedIn();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		fetch(main);
		assertEquals(5, countContacts());

		main.findViewById(R.id.main_delete).performClick();
		waitForToast("已清空通讯录");
		assertEquals(0, countContacts());
		// Zero data rows shows that the name and phone rows went with their raw contacts.
		assertEquals(0, countDataRows());
	}

	@Test
	public void clearWithDeleteDialogOnWaitsForConfirmation() throws Exception {
		loggedIn();
		FSharePreferences.putBoolean("deleteDialog", true);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		fetch(main);

		main.findViewById(R.id.main_delete).performClick();
		settle();
		// Still 5 after the pause: the delete waits for the dialog.
		assertEquals(5, countContacts());

		confirmDialog();
		waitForToast("已清空通讯录");
		assertEquals(0, countContacts());
	}
}
