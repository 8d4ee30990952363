/*
 * Click handler for the sign-in prompt in CommentAdapter's input row; it starts LoginActivity from
 * the context held by that adapter.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    LoginClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        //跳转到登陆页面
        Intent intent = new Intent(adapter.context, LoginActivity.class);
        adapter.context.startActivity(intent);
    }
}
