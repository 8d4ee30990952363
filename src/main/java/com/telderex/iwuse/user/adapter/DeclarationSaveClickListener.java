/*
 * Checks the two text fields of the declaration row and, when both are filled, copies them into
 * the adapter's shared declaration object and saves it through the user service.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;

class DeclarationSaveClickListener implements View.OnClickListener{

    final DesignerDeclarationAdapter adapter;
    final DesignerDeclarationAdapter.DeclarationViewHolder holder;

    DeclarationSaveClickListener(DesignerDeclarationAdapter adapter, DesignerDeclarationAdapter.DeclarationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Both values are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String contradiction = holder.contradictionEdit.getText().toString().trim();
        String signature = holder.signatureEdit.getText().toString().trim();
        // The description field is checked first, so a click with both fields empty shows only the
        // first toast.
        if ("".equals(contradiction)) {
            new ToastHelper(adapter.context)
                    .show(R.string.write_contradution_please,
                            1);
        } else if ("".equals(signature)) {
            new ToastHelper(adapter.context)
                    .show(R.string.write_signature_please,
                            1);
        } else {
            // 保存宣言和个性签名
            adapter.declaration.introduction = contradiction;
            // The description field goes into introduction and the signature field into
            // declaration, overwriting whatever the shared object held before.
            adapter.declaration.declaration = signature;
            // The same DesignerDeclaration instance created in the adapter constructor is sent on
            // every save, carrying the latest edits.
            AppContext.getInstance().userService.saveDeclaration(
                    adapter.declaration);
        }
    }
}
