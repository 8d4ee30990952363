/*
 * ListView adapter that draws a list of UserAddressItem rows and wires per-row listeners for
 * choosing the default, editing, deleting and long-pressing. When built as clickable, it also adds
 * a listener for selecting an address. Rows are inflated once and then reused through an
 * AddressViewHolder kept in the view's tag, so every bind resets all per-row state. deleteAddress
 * shows a confirm dialog whose buttons call back into this adapter. submitDefaultItem sends the id
 * of the address currently flagged as default through AddressDataManager.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AddressDataManager;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.user.model.UserAddressItem;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, and is public, so other classes can change it in
     * place before the list is refreshed.
     */
    public List<UserAddressItem> items = null;

    private static final int ITEM_TYPE = 40961;
    Context context = null;

    private AddressDataManager addressService = null;
    /**
     * Fixed at construction, so either every row gets the select listener or none does.
     */
    private boolean clickable = false;

    public AddressAdapter(Context context, List<UserAddressItem> myAddresses, boolean clickable) {
        this.context = context;
        this.items = myAddresses;
        addressService = new AddressDataManager();
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        // items must be non-null; the adapter never creates a list of its own.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserAddressItem item = items.get(position);

        AddressViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the root of item_address are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            viewHolder = new AddressViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_addr_name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.txt_addr_phone);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.txt_addr_detail);
            viewHolder.modifyView = (ImageView) convertView.findViewById(R.id.iv_addr_modify);
            viewHolder.defaultView = (ImageView)convertView.findViewById(R.id.default_btn);
            viewHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_addr_delete);
            viewHolder.defaultLabelView = (TextView) convertView.findViewById(R.id.txt_addr_default);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        // Replaced on each bind, because a recycled view may have shown another address.
        viewHolder.item = item;

        // Joining with an empty string makes a null field show as the text "null" instead of
        // throwing.
        viewHolder.nameView.setText("" + item.contactName);
        viewHolder.phoneView.setText("" + item.contactPhone);
        viewHolder.detailView.setText("" + item.finalAddress);
        // The default flag picks both the selector icon and whether the default label shows.
        if (item.isDefault) {
            viewHolder.defaultView.setImageResource(R.drawable.select_p);
            viewHolder.defaultLabelView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultView.setImageResource(R.drawable.select_n);
            viewHolder.defaultLabelView.setVisibility(View.GONE);
        }

        // Listeners are made anew on every bind so they capture this row's position and item, not
        // those of whatever the recycled view showed before.
        viewHolder.defaultView.setOnClickListener(new AddressDefaultClickListener(this, position, item));
        viewHolder.modifyView.setOnClickListener(new AddressEditClickListener(this, item));
        // Hidden on each bind, whatever state a recycled view left it in.
        viewHolder.deleteView.setVisibility(View.GONE);
        viewHolder.deleteView.setOnClickListener(new AddressDeleteClickListener(this, position));
        convertView.setOnLongClickListener(new AddressLongClickListener(this, position));

        if (clickable) {
            convertView.setOnClickListener(new AddressSelectClickListener(this));
        }

        return convertView;
    }

    /**
     * Nothing is deleted here: the positive button hands item to AddressDeleteConfirmListener, and
     * the negative one closes the dialog through DialogDismissListener.
     */
    final void deleteAddress(UserAddressItem item) {
        CommonDialog.AlertDialogBuilder alert = new CommonDialog.AlertDialogBuilder(context);
        alert.setMessage(R.string.confirm_del_address);
        alert.setPositiveButton(R.string.certain, new AddressDeleteConfirmListener(this, item));
        alert.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        alert.create().show();
    }

    public void submitDefaultItem() {
        // Stays 0 when no item is flagged as default, and 0 is then passed to setDefault.
        int defaultAddressId = 0;
        // The loop does not stop at the first match, so the last flagged item wins; for example,
        // flags at indices 1 and 3 send the id at index 3.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isDefault) {
                defaultAddressId = items.get(i).itemId;
            }
        }

        new AddressDataManager().setDefault(defaultAddressId);
    }

    /**
     * Per-row view cache stored in the row view's tag; item is the address currently bound to that
     * row.
     */
    static class AddressViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView detailView;
        public ImageView modifyView;
        public ImageView defaultView;

        public TextView defaultLabelView;
        public TextView deleteView;

        public UserAddressItem item;
    }
}
