/*
 * Registration screen: checks the account field and two password fields, then signs the account up
 * as an AVUser with that account as user name. Each failed check shows a toast, focuses the field
 * to correct and stops; sign-up runs in the background and its callback either closes the screen
 * or shows the server's error message.
 */
package com.alrevik.jiaotong.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.alrevik.jiaotong.R;
import com.alrevik.jiaotong.StringTool;
import com.alrevik.jiaotong.UiTool;
import com.alrevik.jiaotong.bean.Person;

public class RigistActivity extends BaseActivity {
    private EditText phoneEt, passwordEt,passwordEt2;
    private Button loginBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rigist);
    }

    @Override
    public void findViews() {
        phoneEt = (EditText) findViewById(R.id.et_username);
        passwordEt = (EditText) findViewById(R.id.et_password);
        passwordEt2 = (EditText) findViewById(R.id.et_password2);
        loginBtn = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on a back press and still passes the key on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addAction() {
loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {//注册
            rigist();
        }
    }

    /**
     * Checks run in order and stop at the first failure: account empty, password empty or shorter
     * than 6 characters, repeat empty, then the two passwords differ.
     */
    private void rigist() {
        // All fields are trimmed first, so surrounding spaces count neither toward the length nor
        // in the comparison.
        final String phone = phoneEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        String password2 = passwordEt2.getText().toString().trim();
        if (!StringTool.isNotNull(phone)) {
            UiTool.showToast("请输入账号");
            phoneEt.requestFocus();
            return;
        }
        // Example: " abc12 " trims to "abc12", 5 characters, and is rejected.
        if (!StringTool.isNotNull(password) || password.length() < 6) {
            UiTool.showToast("请输入密码(至少6位)");
            passwordEt.requestFocus();
            return;
        }
        if (!StringTool.isNotNull(password2)) {
            UiTool.showToast("请重复输入密码");
            passwordEt2.requestFocus();
            return;
        }
        // On a mismatch the focus goes to the first password field, not the repeat.
        if (!password.equals(password2)){
            UiTool.showToast("两次密码输入不一致");
            passwordEt.requestFocus();
            return;
        }
        Person person = new Person();
        person.setName(phone);
        person.setPassword(password);
        AVUser user = new AVUser();

        user.setUsername(phone);

        user.setPassword(password);

        // The callback runs after the server answers; on success the screen closes, on failure the
        // server's message is shown and the fields keep their input.
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    toast("注册成功！");
                    finish();
                } else {
                    Toast.makeText(RigistActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
