/*
 * Robolectric tests of the login and register dialogs through their buttons, fields and back key.
 * Listener calls are recorded in calls. The helpers click buttons by the ids CustomDialog assigns
 * and read the latest dialog.
 */
package com.fentenix.ui.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import com.fentenix.openid.AccountCacheHelper;
import java.util.ArrayList;
import java.util.List;
import config.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	final List<String> calls = new ArrayList<String>();
	Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	void keepAccounts(String json) {
		// commit writes at once, so a dialog built right after reads these accounts.
		activity.getSharedPreferences(AccountCacheHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(AccountCacheHelper.KEY_ACCOUNTS, json).commit();
	}

	LoginDialog login(boolean uncancelable) {
		// Building the dialog shows it, which the tests check through the latest dialog.
		LoginDialog login = new LoginDialog(activity, uncancelable);
		login.setLoginListener((action, name, pwd, saved) -> calls.add(action + " " + name + " " + pwd + " " + saved));
		return login;
	}

	RegisterDialog register(boolean isCustomLogBtn) {
		RegisterDialog register = new RegisterDialog(activity, false, isCustomLogBtn);
		register.setRegisterListener((action, name, pwd) -> calls.add(action + " " + name + " " + pwd));
		return register;
	}

	static Dialog shown() {
		return ShadowDialog.getLatestDialog();
	}

	static void click(int button) {
		shown().findViewById(button).performClick();
	}

	static String text(int button) {
		return ((Button) shown().findViewById(button)).getText().toString();
	}

	static void back() {
		// Sends both down and up, since the register dialog acts only on release; idling around it
		// lets posted work run.
		TestApp.idle();
		shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TestApp.idle();
	}

	@Test
	public void loginWithTheSavedPasswordThenANewOne() {
		// The first entry has a saved password and the second has none.
		keepAccounts("[{\"username\":\"player01\",\"dc\":\"secret01\"},{\"username\":\"player02\"}]");
		LoginDialog login = login(false);
		assertTrue(shown().isShowing());
		assertEquals("爱贝登录", shadowOf(shown()).getTitle().toString());
		assertEquals("player01", login.accountView.getUserName());
		// The saved password is shown as twelve asterisks rather than its text, yet logging in
		// still sends the saved one with true.
		assertEquals("************", login.accountView.getPassword());
		assertTrue((login.accountView.password.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
		click(android.R.id.button1);
		// Touching the password field clears the mask; the typed password then goes out with
		// false.
		login.accountView.password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("", login.accountView.getPassword());
		login.accountView.password.setText("newpass1");
		click(android.R.id.button1);
		assertEquals("[0 player01 secret01 true, 0 player01 newpass1 false]", calls.toString());
	}

	@Test
	public void loginBranches() {
		LoginDialog login = login(false);
		// With nothing saved, both fields start empty.
		assertEquals("", login.accountView.getUserName() + login.accountView.getPassword());
		login.accountView.setUserName("player01");
		login.accountView.setPassword("12345");
		// A 5-character password is refused with a toast and no call, and the dialog stays open.
		click(android.R.id.button1);
		assertEquals("用户名或密码至少6位，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.isEmpty());
		assertTrue(shown().isShowing());
		assertEquals(" 注册", text(android.R.id.button2));
		// The negative button, labelled with a leading space, reports action 1 with no name or
		// password.
		click(android.R.id.button2);
		assertEquals("[1 null null false]", calls.toString());
		login.dismiss();
		assertFalse(shown().isShowing());

		// Back closes a cancelable login dialog but not one built with uncancelable set to true.
		login(false);
		back();
		assertFalse(shown().isShowing());
		login(true);
		back();
		assertTrue(shown().isShowing());
	}

	@Test
	public void registerWithTheAgreementAccepted() {
		RegisterDialog register = register(false);
		assertEquals("爱贝注册", shadowOf(shown()).getTitle().toString());
		assertEquals("注册取消", text(android.R.id.button1) + text(android.R.id.button2));
		register.accountView.setUserName("player03");
		register.accountView.setPassword("secret03");
		((CheckBox) register.accountView.getChildAt(2)).setChecked(true);
		// With the agreement checked (the form's third child), register reports true with the
		// typed name and password.
		click(android.R.id.button1);
		assertEquals("[true player03 secret03]", calls.toString());
	}

	@Test
	public void registerBranches() {
		RegisterDialog register = register(false);
		register.accountView.setUserName("player03");
		register.accountView.setPassword("secret03");
		// Without the agreement a valid form is refused; with it checked, a 5-character password
		// is still refused.
		click(android.R.id.button1);
		assertEquals("您尚未接受服务协议", ShadowToast.getTextOfLatestToast());
		register.accountView.setPassword("12345");
		((CheckBox) register.accountView.getChildAt(2)).setChecked(true);
		click(android.R.id.button1);
		assertEquals("用户名或密码至少6位，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(calls.isEmpty());
		click(android.R.id.button2);
		// Cancel and back each report false with no name or password.
		back();
		assertEquals("[false null null, false null null]", calls.toString());

		// With isCustomLogBtn set to true, only a single register button is built.
		register(true);
		assertEquals("注册", text(android.R.id.button1));
		assertNull(shown().findViewById(android.R.id.button2));
	}
}
