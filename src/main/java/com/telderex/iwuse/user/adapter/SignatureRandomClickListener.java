/*
 * Replaces the signature field of the declaration row with a random preset from the adapter's
 * pool. The text is only placed in the field; it reaches the declaration when the save listener
 * later copies it.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

class SignatureRandomClickListener implements View.OnClickListener {

    final DesignerDeclarationAdapter adapter;
    final DesignerDeclarationAdapter.DeclarationViewHolder holder;

    SignatureRandomClickListener(DesignerDeclarationAdapter adapter, DesignerDeclarationAdapter.DeclarationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.signatureEdit.setText(adapter.randomSignature());
    }
}
