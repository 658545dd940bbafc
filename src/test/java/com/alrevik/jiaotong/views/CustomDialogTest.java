/*
 * Checks the four layouts that CustomDialog can bind, each shown and then tapped through its decor
 * view. The star-sign choice is tried on two host activities that implement
 * CustomDialog.ViewClick2, checking the global index, the fragment shown and that the dialog
 * closed. The tip, camera and list layouts report their taps into one shared list, and its final
 * order shows that each callback fired once and in sequence.
 */
package com.alrevik.jiaotong.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;
import com.alrevik.jiaotong.activity.FragmentContentActivity;
import com.alrevik.jiaotong.activity.MainActivity;
import com.alrevik.jiaotong.activity.fragment.GuanliFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

	/**
	 * JUnit makes a new instance for each test, so this list starts empty in each test.
	 */
	private final ArrayList<String> taps = new ArrayList<String>();

	private static CustomDialog shown(CustomDialog dialog) {
		dialog.show();
		return dialog;
	}

	/** The star-sign choice reaches the host's okClick, which keeps it and shows settings. */
	@Test
	public void starSignChoiceReachesTheHost() {
		// The same checks run for each host, because both must handle the choice the same way.
		for (Class<? extends FragmentActivity> cls : new Class[] { MainActivity.class,
				FragmentContentActivity.class }) {
			FragmentActivity host = Ui.start(cls, new Intent());
			CustomDialog dialog = new CustomDialog(host);
			// The host is cast to ViewClick2, so a host class that does not implement it fails
			// here with a ClassCastException.
			dialog.bindChoiceLayout((CustomDialog.ViewClick2) host);
			shown(dialog);
			Ui.click(dialog.getWindow().getDecorView(), R.id.jinniu);
			// Tapping jinniu sets the shared index to 3.
			assertEquals(3, Global.xingzuoIndex);
			assertEquals(GuanliFragment.class, Ui.shown(host).getClass());
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void tipCameraAndListReportTheTap() {
		MainActivity main = Ui.start(MainActivity.class);
		CustomDialog tip = new CustomDialog(main);
		tip.bindTipLayout("提示", "确定退出？", new CustomDialog.ViewClick() {
			public void cancleClick() {
				taps.add("cancel");
			}

			public void okClick(String... s) {
				taps.add("ok");
			}
		});
		View root = shown(tip).getWindow().getDecorView();
		// Both tip buttons are tapped in turn, ok then cancel, and the dialog must be closed
		// afterwards.
		Ui.click(root, R.id.sureTv);
		Ui.click(root, R.id.cancleTv);
		assertFalse(tip.isShowing());

		CustomDialog camera = new CustomDialog(main);
		camera.bindCameraLayout(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the second item's id is recorded as "photo", so the assertion shows which
				// button fired.
				taps.add(v.getId() == R.id.item_popupwindows_two ? "photo" : "other");
			}
		});
		Ui.click(shown(camera).getWindow().getDecorView(), R.id.item_popupwindows_two);

		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for (String text : new String[] { "男", "女" }) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("text", text);
			// Each row map carries its text and an isChoice flag of "0".
			item.put("isChoice", "0");
			data.add(item);
		}
		CustomDialog listDialog = new CustomDialog(main);
		listDialog.bindListLayout(data, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				taps.add("item " + position);
			}
		});
		ListView list = (ListView) shown(listDialog).getWindow().getDecorView()
				.findViewById(R.id.listView);
		// Position 1 is the second row, 女, and it is reported as "item 1".
		list.performItemClick(list, 1, 1);
		// The order ok, cancel, photo, item 1 follows the order of the taps above.
		assertEquals("[ok, cancel, photo, item 1]", taps.toString());
	}
}
