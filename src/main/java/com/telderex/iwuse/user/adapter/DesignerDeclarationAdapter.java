/*
 * Shows a single editable row where a designer writes a description and a signature, prefilled
 * from the first designer in the list. The adapter owns the DesignerDeclaration that the save
 * listener fills in and sends. It also holds a fixed pool of ten signature strings from resources,
 * from which the random listener draws. Each bind wires fresh random and save listeners to the
 * row's current holder.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.user.model.DesignerDeclaration;

import java.util.ArrayList;

public class DesignerDeclarationAdapter extends BaseAdapter {


    /**
     * Shared with DeclarationSaveClickListener, which writes the edited text into it before
     * saving; it starts as a new empty object.
     */
    public DesignerDeclaration declaration;
    /**
     * Package-visible so the click listeners can build toasts with it.
     */
    Context context;
    private ArrayList<Designer> designers;
    private ArrayList<String> signatures;


    public DesignerDeclarationAdapter(Context context, ArrayList<Designer> designers) {
        declaration = new DesignerDeclaration();
        this.context = context;
        this.designers = designers;
        // The ten preset signatures are loaded once here, and randomSignature picks among them.
        signatures = new ArrayList<String>();
        signatures.add(context.getResources().getString(R.string.sign_one));
        signatures.add(context.getResources().getString(R.string.sign_two));
        signatures.add(context.getResources().getString(R.string.sign_three));
        signatures.add(context.getResources().getString(R.string.sign_four));
        signatures.add(context.getResources().getString(R.string.sign_five));
        signatures.add(context.getResources().getString(R.string.sign_six));
        signatures.add(context.getResources().getString(R.string.sign_seven));
        signatures.add(context.getResources().getString(R.string.sign_eight));
        signatures.add(context.getResources().getString(R.string.sign_nine));
        signatures.add(context.getResources().getString(R.string.sign_ten));
    }

    @Override
    public int getCount() {
        // There is always exactly one row, so getView only binds position 0 and only
        // designers.get(0) is shown; the designers list must not be empty.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No backing item object is exposed for the single row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeclarationViewHolder holder;
        // The row is inflated once and its views are cached in the holder through the tag; a
        // recycled view reuses them.
        if (convertView == null) {
            holder = new DeclarationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workroom_me, parent, false);

            holder.saveButton = (Button) convertView.findViewById(R.id.btn_save);
            holder.contradictionEdit = (EditText) convertView.findViewById(R.id.et_contradution);
            holder.signatureEdit = (EditText) convertView.findViewById(R.id.et_special_sign);
            holder.changeView = (TextView) convertView.findViewById(R.id.tv_change_one);
            convertView.setTag(holder);
        } else {
            holder = (DeclarationViewHolder) convertView.getTag();
        }
        Designer designer = designers.get(position);
        holder.contradictionEdit.setText(designer.description);
        holder.signatureEdit.setText(designer.signature);
        // New listeners are created on every bind so that each refers to the holder currently
        // attached to this row.
        holder.changeView.setOnClickListener(new SignatureRandomClickListener(this, holder));
        holder.saveButton.setOnClickListener(new DeclarationSaveClickListener(this, holder));
        return convertView;
    }

    final String randomSignature() {
        // Math.random lies in [0, 1), so the index runs from 0 to size - 1; with ten entries, a
        // draw of 0.57 gives index 5, the sixth string.
        int number = (int) (Math.random() * signatures.size());
        return signatures.get(number);
    }

    class DeclarationViewHolder {
        // 设计宣言
        public EditText contradictionEdit;
        // 签名
        public EditText signatureEdit;
        // 更新签名
        public TextView changeView;
        public Button saveButton;

        /**
         * The private constructor means only the enclosing adapter creates holders.
         */
        private DeclarationViewHolder() {
        }
    }

}
