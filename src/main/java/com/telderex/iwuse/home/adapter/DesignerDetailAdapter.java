/*
 * Shows one designer's detail card as a list: getCount is fixed at 1, and getItem returns the
 * constructor's designer whatever the position. getView fills in the offered services, the
 * signature and the introduction, and keeps the contact grid hidden behind a tap target. Tapping
 * it sends a logged-out user to LoginActivity; otherwise it fills the grid through the inner
 * ContactAdapter and logs a READ_DESIGNERCONTACT action. A phone row in that grid opens
 * showCallDialog, whose confirm button logs CALL_DESIGNER_PHONE and then places the call. Both log
 * entries go through the app-wide designerService and carry the outer designer's id.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseListAdapter;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.DesignerContacts;
import com.telderex.iwuse.home.model.DesignerContacts.ContactEntry;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import java.util.ArrayList;

public class DesignerDetailAdapter extends BaseListAdapter {
    public Context context;
    public int selectedPosition;
	public ArrayList<Creative> creatives;
    /**
     * The only designer shown; the view holder, every bound row and both log entries refer to this
     * one object.
     */
    Designer designer;

    public DesignerDetailAdapter(Context context,  Designer designer) {
        this.context = context;
        this.designer = designer;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public Object getItem(int position) {
        // Single-row adapter, so position is ignored and the same designer comes back for any
        // index.
        return designer;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        DetailViewHolder holder;
        
        // Inflation and the findViewById lookups happen only for a new view; the holder is stored
        // as the view's tag so a recycled convertView skips them.
        if (convertView == null) {
            holder = new DetailViewHolder();
            convertView = View.inflate(
                    parent.getContext(),
                    R.layout.item_designer_sub_detail,
                    null);
            holder.contactGrid = (NoScrollGridView)convertView.findViewById(R.id.nsgv_contact);
            holder.lookContactView = (TextView)convertView.findViewById(R.id.tv_login_look_contact);
            holder.insideDesignView = (ImageTextView)convertView.findViewById(R.id.itv_inside_design);
            holder.softProgramView = (ImageTextView)convertView.findViewById(R.id.itv_soft_program);
            holder.softGuideView = (ImageTextView)convertView.findViewById(R.id.itv_soft_guide);
            holder.signatureView = (TextView)convertView.findViewById(R.id.tv_signature);
            holder.descriptionView = (TextView)convertView.findViewById(R.id.tv_description);
            // The holder keeps the designer so the contact click listener can reach its contacts
            // from the tapped view's tag alone.
            holder.designer = designer;
            convertView.setTag(holder);
        }else{
            holder = (DetailViewHolder)convertView.getTag();
        }
        
        // servers must be non-null before binding because size() is called on it directly;
        // Designer leaves this field unset by default.
        ArrayList<Designer.DesignerServer> servers = designer.servers;
        for (int i = 0; i < servers.size(); i++) {
            Designer.DesignerServer server = servers.get(i);
            
            // serveCode picks one of three rows: 1 the inside-design row, 2 the soft-program row,
            // 3 the soft-guide row, each made visible and formatted from its string resource with
            // the price. For example, code 3 with price 500.0 fills R.string.soft_guide with
            // 500.0. Other codes change nothing.
            if (server.serveCode == 1) {
            	holder.insideDesignView.setVisibility(View.VISIBLE);
            	String string = String.format(context.getString(R.string.inside_design), server.price);
            	holder.insideDesignView.setText(string);
            }else if (server.serveCode == 2) {
                // Code 2 also needs a house type: a non-empty priceTypeDesc is read as a decimal
                // index into the houseType string array, so "2" picks the third entry, which
                // becomes the second format argument. With an empty priceTypeDesc the row keeps
                // whatever state it already had.
                if (!server.priceTypeDesc.equals("")) {
                    String houseType = context.getResources().getStringArray(R.array.houseType) [Integer.valueOf(server.priceTypeDesc)];
                	holder.softProgramView.setVisibility(View.VISIBLE);
                	String string = String.format(context.getString(R.string.soft_program), server.price, houseType);
                	holder.softProgramView.setText(string);
                }
            }else if (server.serveCode == 3) {
            	holder.softGuideView.setVisibility(View.VISIBLE);
            	String string = String.format(context.getString(R.string.soft_guide), server.price);
            	holder.softGuideView.setText(string);
            }
        }
        
        // Every bind hides the grid and shows the tap target again, so the contacts appear only
        // after a tap made since the last bind.
        holder.contactGrid.setVisibility(View.GONE);
        holder.lookContactView.setVisibility(View.VISIBLE);
        
        holder.signatureView.setText(designer.declaration);
        
        holder.descriptionView.setText(designer.introduction);

        // The holder goes into the tap target's tag; the listener reads the grid, the target and
        // the designer back through v.getTag().
        holder.lookContactView.setTag(holder);
        holder.lookContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailViewHolder holder = (DetailViewHolder) v.getTag();
                // AppConfig.isLogin is checked at tap time, not at bind time; a logged-out tap
                // only opens LoginActivity and leaves the grid hidden.
                if (!AppConfig.isLogin) { // 未登录
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    holder.contactGrid.setVisibility(View.VISIBLE);
                    holder.lookContactView.setVisibility(View.GONE);
                    // A new ContactAdapter is built on each tap, over the designer's
                    // contacts.contacts list.
                    ContactAdapter contactAdapter = new ContactAdapter(context, holder.designer.contacts.contacts);
                    holder.contactGrid.setAdapter(contactAdapter);
                    
                    //记录查看联系方式 信息
                    ActionLog actionLog = new ActionLog();
                    actionLog.designerId = designer.id;
                    actionLog.action = "READ_DESIGNERCONTACT";
                    // The view is logged once per logged-in tap, after the grid has been shown.
                    AppContext.getInstance().designerService.shareDesigner(actionLog);
                }
            }
        });
        
        return convertView;
    }
    
    private void bindContactItem(int position, ImageView imageView, TextView textView, ContactEntry contactEntry){
        if (position == 0) {
        	imageView.setImageResource(R.drawable.phone_loading);
            textView.setTag(contactEntry);
            textView.setTextColor(context.getResources().getColor(R.color.green));
            textView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    ContactEntry contactEntry = (ContactEntry)arg0.getTag();
                    //弹出拨打对话框
                    showCallDialog(contactEntry.phone);
                }
            });
        }
        else if (position == 1) {
        	imageView.setImageResource(R.drawable.account_email);
        }
        else if (position == 2) {
        	imageView.setImageResource(R.drawable.account_wx);
        }
        else if (position == 3) {
        	imageView.setImageResource(R.drawable.account_qq);
        }
        
        textView.setText(contactEntry.phone);
	}
    
    /**
     * Builds a two-button CommonDialog that shows the number. Confirm logs the call for the outer
     * designer first and then dials; cancel only dismisses.
     */
    private void showCallDialog(final String phone){
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setMessage(phone);
        builder.setPositiveButton(R.string.take_call, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //记录拨打 电话信息
                ActionLog actionLog = new ActionLog();
                actionLog.designerId = designer.id;
                actionLog.action = "CALL_DESIGNER_PHONE";
                AppContext.getInstance().designerService.shareDesigner(actionLog);
                
                // ACTION_CALL with a tel: URI places the call directly rather than opening the
                // dialer, and on Android it needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
                context.startActivity(intent);
                // Both buttons check the dialog for null before dismissing it.
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Per-row view cache kept in the row's tag; it also holds the designer, so listeners can get
     * the data from the view alone.
     */
    public class DetailViewHolder{
    	public Designer designer;
    	public NoScrollGridView contactGrid;
        public TextView lookContactView;
    	public ImageTextView insideDesignView;
        public ImageTextView softProgramView;
        public ImageTextView softGuideView;
        public TextView signatureView;
        public TextView descriptionView;
    }
    
    /**
     * Lists contact entries in the grid, one row per entry, with a phone row opening the outer
     * class's call dialog.
     */
    class ContactAdapter extends BaseAdapter{
        
        private ArrayList<ContactEntry> entries;
        private DesignerContacts contactsUnused;
        private Context context;
        
        public ContactAdapter(Context context, ArrayList<ContactEntry> entries) {
            super();
            this.context = context;
            this.entries = entries;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows rather than failing.
            return (null == entries) ? 0 : entries.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getView index entries directly, so they rely on getCount having reported
            // a non-null list.
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ContactEntry contactEntry = entries.get(position);
            ContactViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_single_image_textview, null);
                viewHolder = new ContactViewHolder();
                viewHolder.icon = (ImageView)convertView.findViewById(R.id.iv_contact);
                viewHolder.label = (TextView)convertView.findViewById(R.id.tv_contact);
                // The label's layout colour is captured once at inflation so that recycled rows
                // can be reset to it.
                viewHolder.defaultColor = viewHolder.label.getCurrentTextColor();
                convertView.setTag(viewHolder);
            }
            else{
                viewHolder = (ContactViewHolder)convertView.getTag();
            }
            
            // 联系方式(1手机号,2邮箱,3微信,4QQ)
            viewHolder.label.setTextColor(viewHolder.defaultColor);
            // A recycled row may have been a phone row, so the colour, the listener and
            // clickability are reset before the type is applied. On Android, setOnClickListener
            // marks a view clickable even when given null, which is why setClickable(false)
            // follows it.
            viewHolder.label.setOnClickListener(null);
            viewHolder.label.setClickable(false);
            // Only type 1 rows turn green and tappable; the entry goes into the label's tag so the
            // listener dials that row's own number. Types 2 to 4 only change the icon.
            if (contactEntry.contactType == 1) {
                viewHolder.icon.setImageResource(R.drawable.phone_loading);
                viewHolder.label.setTag(contactEntry);
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.green));
                viewHolder.label.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        ContactEntry contactEntry = (ContactEntry)arg0.getTag();
                        //弹出拨打对话框
                        showCallDialog(contactEntry.phone);
                    }
                });
            }
            else if (contactEntry.contactType == 2) {
                viewHolder.icon.setImageResource(R.drawable.account_email);
            }
            else if (contactEntry.contactType == 3) {
                viewHolder.icon.setImageResource(R.drawable.account_wx);
            }
            else if (contactEntry.contactType == 4) {
                viewHolder.icon.setImageResource(R.drawable.account_qq);
            }
            
            // phone holds the shown value for every contact type, not only for phone numbers.
            viewHolder.label.setText(contactEntry.phone);
            return convertView;
        }
        
        private class ContactViewHolder{
            public ImageView icon;
            public TextView label;
            public int defaultColor;
        }
        
    }
    
}
