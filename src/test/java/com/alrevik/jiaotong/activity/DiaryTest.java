/*
 * Adds, edits and deletes a diary entry through MainActivity's second tab, checking the list and
 * its empty-state image after each change.
 */
package com.alrevik.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	@Test
	public void addListEditDelete() {
		// The controller is kept so pause().resume() can make the diary tab reload its list; the
		// test reads the list only after such a reload.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		Ui.click(main, R.id.layout2);
		View diary = Ui.shown(main).getView();
		ListView list = (ListView) diary.findViewById(R.id.list);
		assertEquals(View.VISIBLE, diary.findViewById(R.id.rizhiNullIv).getVisibility());

		Ui.click(diary, R.id.addRizhiIv);
		AddRizhiActivity add = Ui.follow(main, AddRizhiActivity.class);
		// Saving before any text is typed is refused with a toast.
		Ui.click(add, R.id.commonRightBtn);
		assertEquals("请输入日志", Ui.toast());
		Ui.type(add, R.id.contentEt, "买菜");
		Ui.click(add, R.id.commonRightBtn);
		assertEquals("添加成功", Ui.toast());
		assertTrue(add.isFinishing());

		c.pause().resume();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.GONE, diary.findViewById(R.id.rizhiNullIv).getVisibility());

		// Clicks position 0, passing the list itself as the view and 0 as the id.
		list.performItemClick(list, 0, 0);
		EditRizhiActivity edit = Ui.follow(main, EditRizhiActivity.class);
		EditText content = (EditText) edit.findViewById(R.id.contentEt);
		assertEquals("买菜", content.getText().toString());
		Ui.click(edit, R.id.commonRightBtn);
		content.setText("买菜，做饭");
		Ui.click(edit, R.id.commonRightBtn);
		assertEquals("修改成功", Ui.toast());

		// Opening the entry again after a reload shows the saved edit, which proves the change was
		// stored and not just kept in the field.
		c.pause().resume();
		list.performItemClick(list, 0, 0);
		edit = Ui.follow(main, EditRizhiActivity.class);
		assertEquals("买菜，做饭", ((EditText) edit.findViewById(R.id.contentEt)).getText().toString());
		// After deleting, the reload leaves no rows and the empty-state image is visible again.
		Ui.click(edit, R.id.deleteIv);
		assertEquals("删除成功", Ui.toast());

		c.pause().resume();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, diary.findViewById(R.id.rizhiNullIv).getVisibility());
	}
}
