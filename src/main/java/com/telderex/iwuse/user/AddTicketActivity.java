/*
 * Screen with one field for a ticket number. Back closes it. Confirming with a field that is blank
 * after trimming shows a toast, and any other input opens a success dialog. The number is only
 * checked for emptiness, and the screen stays open behind the dialog.
 */
package com.telderex.iwuse.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.CommonDialog;

import inject.ViewInjector;

public class AddTicketActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.iv_back)
    private Button backButton;

    @ViewInject(R.id.et_input_num)
    private EditText ticketNumEdit;

    @ViewInject(R.id.btn_certain)
    private Button confirmButton;

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addticket);

        ViewInjector.inject(this);

        initTitle();
    }

    private void initTitle() {
        titleText.setText(R.string.add_ticket);
    }

    @OnClick(value = { R.id.iv_back, R.id.btn_certain })
    public void handeClickListener(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;

        case R.id.btn_certain:
            String numString = ticketNumEdit.getText().toString().trim();
            // Because the text is trimmed first, input made only of spaces counts as empty.
            if ("".equals(numString)) {
                Toast.makeText(AddTicketActivity.this, R.string.ticket_num_please, Toast.LENGTH_LONG)
                        .show();
            } else {
                showAddSuccessDialog();
            }
            break;

        default:
            break;
        }
    }

    public void showAddSuccessDialog() {
        // Builds a dialog with a title and message from string resources and shows it straight
        // away; no buttons or listeners are set on the builder.
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this);

        builder.setTitle(R.string.add_success);

        builder.setMessage(R.string.add_desc);

        builder.create().show();
    }

}
