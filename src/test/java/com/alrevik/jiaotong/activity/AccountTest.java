/*
 * Runs the account flow through the screens: register with each rejected input and then a valid
 * one, log in with a wrong then the right password, check what is kept, then log out from the
 * settings tab. A second test checks that liking a forum post acts only while logged in.
 */
package com.alrevik.jiaotong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.alrevik.jiaotong.Global;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Retypes all three fields and taps the register screen's btn_login, so each call is judged on
	 * its own inputs alone.
	 */
	private static void fill(RigistActivity r, String name, String pwd, String pwd2) {
		Ui.type(r, R.id.et_username, name);
		Ui.type(r, R.id.et_password, pwd);
		Ui.type(r, R.id.et_password2, pwd2);
		Ui.click(r, R.id.btn_login);
	}

	@Test
	public void registerLogInAndLogOut() {
		String name = "user" + System.nanoTime();
		LoginActivity login = Ui.start(LoginActivity.class);
		Ui.click(login, R.id.registTv);
		RigistActivity rigist = Ui.follow(login, RigistActivity.class);
		// Inputs come in the order the screen rejects them: empty name, 5-character password,
		// empty repeat, differing repeat; only the last call passes.
		fill(rigist, "", "123456", "123456");
		assertEquals("请输入账号", Ui.toast());
		fill(rigist, name, "12345", "12345");
		assertEquals("请输入密码(至少6位)", Ui.toast());
		fill(rigist, name, "123456", "");
		assertEquals("请重复输入密码", Ui.toast());
		fill(rigist, name, "123456", "654321");
		assertEquals("两次密码输入不一致", Ui.toast());
		fill(rigist, name, "123456", "123456");
		assertEquals("注册成功！", Ui.toast());
		assertTrue(rigist.isFinishing());

		// The login screen started first is still alive and takes the credentials after
		// registration finishes.
		Ui.type(login, R.id.et_username, name);
		Ui.type(login, R.id.et_password, "1234567");
		Ui.click(login, R.id.btn_login);
		assertEquals("用户名和密码不匹配", Ui.toast());
		assertNull(Global.person);
		Ui.type(login, R.id.et_password, "123456");
		Ui.click(login, R.id.btn_login);
		assertEquals(name + "登陆成功", Ui.toast());
		assertEquals(name, Global.person.getName());
		assertNotNull(Global.Uid);
		// Log-in keeps the name under phone in the login preferences but stores no pwd key.
		SharedPreferences kept = login.getSharedPreferences("login", Context.MODE_PRIVATE);
		assertEquals(name, kept.getString("phone", null));
		assertFalse(kept.contains("pwd"));

		// Index 3 opens the settings tab, whose tuichuLayout logs out and starts LoginActivity.
		MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("index", 3));
		Ui.click(Ui.shown(main).getView(), R.id.tuichuLayout);
		Ui.next(main, LoginActivity.class);
		assertNull(Global.person);
		assertNull(Global.Uid);
	}

	/** Like in the forum needs Global.Uid, which log-in sets and log-out clears. */
	@Test
	public void likeNeedsTheLogIn() {
		Ui.signIn("liker" + System.nanoTime(), "123456");
		MainActivity main = Ui.start(MainActivity.class, new Intent().putExtra("index", 4));
		ListView list = (ListView) Ui.shown(main).getView().findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.zanBtn).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());

		Ui.click(main, R.id.layout4);
		Ui.click(Ui.shown(main).getView(), R.id.tuichuLayout);
		Ui.next(main, LoginActivity.class);
		// The row was built while logged in, yet its like button now starts LoginActivity, so the
		// login check runs at click time, not when the row was built.
		row.findViewById(R.id.zanBtn).performClick();
		Ui.next(main, LoginActivity.class);
	}
}
