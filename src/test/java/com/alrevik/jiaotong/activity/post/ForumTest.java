/*
 * Opens the forum tab of MainActivity and checks post order, the picture dialog and the comments
 * on the detail screen. It also checks writing comments and posts when signed in, the
 * LoginActivity redirect when signed out, and likes and follows that persist across reopening.
 */
package com.alrevik.jiaotong.activity.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;
import com.alrevik.jiaotong.activity.LoginActivity;
import com.alrevik.jiaotong.activity.MainActivity;
import com.alrevik.jiaotong.bean.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	/**
	 * Both are replaced by each openForum call, so the helpers read the latest forum screen.
	 */
	private MainActivity main;
	private ListView list;

	private void openForum() {
		main = Ui.start(MainActivity.class, new Intent().putExtra("index", 4));
		list = (ListView) Ui.shown(main).getView().findViewById(R.id.list);
	}

	private String text(int position, int id) {
		View row = row(position);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private int image(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Builds a fresh row with no view to reuse, so each read reflects the adapter's data at that
	 * moment rather than an old view.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Linear search by post text; the first match wins, and an absent post fails the test.
	 */
	private int position(String content) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(i, R.id.postDetailTv).equals(content)) {
				return i;
			}
		}
		throw new AssertionError("no post " + content);
	}

	@Test
	public void postsNewestFirstWithDetailCommentsAndPicture() {
		openForum();
		int one = position("今天第一次做兼职发传单，站了一天，腿都酸了。");
		// These comparisons fix the rows' order: the photo post above the clerk question, above
		// the first-job post.
		assertTrue(position("分享几张周末摆摊的照片。") < position("有没有人知道附近哪里招周末店员？"));
		assertTrue(position("有没有人知道附近哪里招周末店员？") < one);
		List<String> times = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			times.add(text(i, R.id.postTimeTv));
		}
		List<String> sorted = new ArrayList<String>(times);
		// The time texts are compared as strings in descending order against the order shown.
		sorted.sort(java.util.Collections.reverseOrder());
		assertEquals(sorted, times);

		View row = row(one);
		// The latest dialog is recorded first, so the check below proves the picture tap opened a
		// new one and that it is showing.
		Dialog loading = ShadowDialog.getLatestDialog();
		row.findViewById(R.id.oneImgIv).performClick();
		assertNotSame(loading, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		list.performItemClick(list, one, one);
		PostedDetailActivity detail = Ui.follow(main, PostedDetailActivity.class);
		ListView comments = (ListView) detail.findViewById(R.id.list);
		ListAdapter adapter = comments.getAdapter();
		// Three items: the two comments sit at 1 and 2, and item 0 is not checked.
		assertEquals(3, adapter.getCount());
		assertEquals("发传单一天多少钱？", ((Comment) adapter.getItem(1)).info);
		assertEquals("辛苦了，多喝水。", ((Comment) adapter.getItem(2)).info);
	}

	@Test
	public void signedInUserCommentsAndPosts() {
		Ui.signIn("poster" + System.nanoTime(), "123456");
		openForum();
		int post = position("有没有人知道附近哪里招周末店员？");
		list.performItemClick(list, post, post);
		PostedDetailActivity detail = Ui.follow(main, PostedDetailActivity.class);
		Ui.click(detail, R.id.sendCommentTv);
		assertEquals("请输入评论", Ui.toast());
		Ui.type(detail, R.id.commentEt, "楼下超市在招");
		Ui.click(detail, R.id.sendCommentTv);
		assertEquals("评论成功", Ui.toast());
		ListAdapter comments = ((ListView) detail.findViewById(R.id.list)).getAdapter();
		// The new comment is read at item 1, right after item 0.
		assertEquals("楼下超市在招", ((Comment) comments.getItem(1)).info);

		Ui.click(Ui.shown(main).getView(), R.id.commonRightBtn);
		// The post button starts PostedNewActivity for a result; the test starts that intent
		// itself and later delivers RESULT_OK back to main by hand.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		PostedNewActivity write = Ui.start(PostedNewActivity.class, request.intent);
		Ui.type(write, R.id.contentEt, "周末去哪里做兼职好？");
		Ui.click(write, R.id.commonRightBtn);
		assertTrue(write.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
		// After the result arrives with no data and the looper idles, the new post is on row 0.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
		Ui.idle();
		assertEquals("周末去哪里做兼职好？", text(0, R.id.postDetailTv));
	}

	@Test
	public void signedOutUserIsSentToLogIn() {
		openForum();
		Ui.start(LoginActivity.class);
		Ui.click(Ui.shown(main).getView(), R.id.commonRightBtn);
		Ui.next(main, LoginActivity.class);
		list.performItemClick(list, 0, 0);
		PostedDetailActivity detail = Ui.follow(main, PostedDetailActivity.class);
		Ui.type(detail, R.id.commentEt, "你好");
		Ui.click(detail, R.id.sendCommentTv);
		// Sending a comment while signed out starts LoginActivity from the detail screen.
		Ui.next(detail, LoginActivity.class);
	}

	@Test
	public void signedInUserLikesAndFollowsAndCountsStay() {
		Ui.signIn("fan" + System.nanoTime(), "123456");
		openForum();
		int post = position("今天第一次做兼职发传单，站了一天，腿都酸了。");
		assertEquals("2", text(post, R.id.commentNumTv));
		assertEquals("0", text(post, R.id.zanNumTv));
		// Two like taps give a count of 1, so a second tap neither adds again nor undoes; each tap
		// builds a new row to click.
		Ui.click(row(post), R.id.zanBtn);
		Ui.click(row(post), R.id.zanBtn);
		Ui.click(row(post), R.id.guanzhuIv);
		assertEquals("1", text(post, R.id.zanNumTv));
		assertEquals(R.mipmap.ic_zan_choice, image(row(post), R.id.zanBtn));
		assertEquals(R.mipmap.ic_guanzhu, image(row(post), R.id.guanzhuIv));

		// Reopening the forum shows the same like count and icons, and a post never followed keeps
		// the gray follow icon.
		openForum();
		post = position("今天第一次做兼职发传单，站了一天，腿都酸了。");
		assertEquals("1", text(post, R.id.zanNumTv));
		assertEquals(R.mipmap.ic_zan_choice, image(row(post), R.id.zanBtn));
		assertEquals(R.mipmap.ic_guanzhu_gray, image(row(position("分享几张周末摆摊的照片。")), R.id.guanzhuIv));
		list.performItemClick(list, post, post);
		PostedDetailActivity detail = Ui.follow(main, PostedDetailActivity.class);
		// The detail screen shows the same comment count and the followed icon.
		assertEquals("2", ((TextView) detail.findViewById(R.id.commentNumTv)).getText().toString());
		assertEquals(R.mipmap.ic_guanzhu, image(detail.getWindow().getDecorView(), R.id.guanzhuIv));
	}
}
