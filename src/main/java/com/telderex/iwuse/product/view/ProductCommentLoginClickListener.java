/*
 * Click handler that opens LoginActivity through ProductCommentFragment whichever view was
 * clicked; the fragment's activity supplies the context for the intent.
 */
package com.telderex.iwuse.product.view;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class ProductCommentLoginClickListener implements View.OnClickListener {

    final ProductCommentFragment fragment;

    ProductCommentLoginClickListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }

}
