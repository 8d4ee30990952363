/*
 * Builds one editable form for a designer's contact and service settings and hands it to the
 * listeners that react to it. getCount is fixed at 1, so only the first designer in the list is
 * shown. getView fills the contact fields, the four visibility switches and the three service
 * checkbox and price pairs. It tags each checkbox with the DesignerServer it shows and keeps that
 * designer's service list in designerServices. It then attaches four switch listeners and a
 * SaveClickListener, all sharing the same holder. On save, the form's values are written into this
 * adapter's own designer and designerServices.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.SwitchView;
import com.telderex.iwuse.home.model.Designer;

import java.util.ArrayList;

public class DesignerServiceAdapter extends BaseAdapter {

    private ArrayList<Designer> designers;
    /**
     * Holds the same list object as the bound designer's settingServer.designerServes, assigned on
     * every getView. SaveClickListener adds and removes entries on it, so it is null until getView
     * has run.
     */
    ArrayList<Designer.DesignerServer> designerServices;
    /**
     * A separate Designer from those in designers. Only its settingServer is filled, by
     * SaveClickListener, before it is passed to the user service.
     */
    Designer designer = new Designer();
    Context context;

    /**
     * The list reference is kept as given, and it must hold at least one designer before the list
     * view asks for row 0.
     */
    public DesignerServiceAdapter(Context con, ArrayList<Designer> items) {
        context = con;
        designers = items;
    }

    @Override
    public int getCount() {
        // A single row, so getView is only called with position 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        // The id is simply the position.
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        DesignerServiceHolder holder;

        // Views are looked up once when the layout is inflated. The holder is cached in the view's
        // tag so a reused view skips the findViewById calls.
        if (view == null) {
            holder = new DesignerServiceHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_designer_service, parent, false);
            holder.houseTypeSpinner = (Spinner) view.findViewById(R.id.sp_house_type);
            holder.insideRoomPriceEdit = (EditText) view.findViewById(R.id.et_inside_room_price);
            holder.softProgramPriceEdit = (EditText) view.findViewById(R.id.et_soft_program_price);
            holder.softGuidePriceEdit = (EditText) view.findViewById(R.id.et_soft_guide_price);
            holder.insideRoomCheckBox = (CheckBox) view.findViewById(R.id.cb_inside_room);
            holder.softProgramCheckBox = (CheckBox) view.findViewById(R.id.cb_soft_program);
            holder.softGuideCheckBox = (CheckBox) view.findViewById(R.id.cb_soft_guide);
            holder.phoneText = (TextView) view.findViewById(R.id.tv_phone);
            holder.phoneShowSwitch = (SwitchView) view.findViewById(R.id.iv_phone_show);
            holder.emailEdit = (EditText) view.findViewById(R.id.et_email);
            holder.emailShowSwitch = (SwitchView) view.findViewById(R.id.iv_email_show);
            holder.qqEdit = (EditText) view.findViewById(R.id.et_qq);
            holder.qqShowSwitch = (SwitchView) view.findViewById(R.id.iv_qq_show);
            holder.wechatEdit = (EditText) view.findViewById(R.id.et_weixin);
            holder.wechatShowSwitch = (SwitchView) view.findViewById(R.id.iv_weixin_show);
            holder.saveButton = (Button) view.findViewById(R.id.btn_save);
            holder.phoneShowText = (TextView) view.findViewById(R.id.tv_phone_show);
            holder.emailShowText = (TextView) view.findViewById(R.id.tv_email_show);
            holder.qqShowText = (TextView) view.findViewById(R.id.tv_qq_show);
            holder.wechatShowText = (TextView) view.findViewById(R.id.tv_weixin_show);
            view.setTag(holder);
        } else {
            holder = (DesignerServiceHolder) view.getTag();
        }

        // The spinner's options come from the houseType string array. A new adapter is set on
        // every bind, before the saved selection is restored further down.
        String[] strings = context.getResources().getStringArray(R.array.houseType);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, strings);
        holder.houseTypeSpinner.setAdapter(adapter);

        Designer item = designers.get(position);
        holder.phoneText.setText("手机号:" + item.phone);
        // Empty values skip setText, so the field keeps whatever text it already has.
        if (!StringUtils.isEmpty(item.email)) holder.emailEdit.setText(item.email);
        if (!StringUtils.isEmpty(item.qq)) holder.qqEdit.setText(item.qq);
        if (!StringUtils.isEmpty(item.wechat)) holder.wechatEdit.setText(item.wechat);

        // The private flag maps inversely to the switch: private shows msg_service_off with the
        // switch off. SaveClickListener applies the reverse mapping when saving.
        if (item.isCellphonePrivate) {
            holder.phoneShowText.setText(context.getResources().getText(R.string.msg_service_off));
            holder.phoneShowSwitch.setOn(false);
        } else {
            holder.phoneShowText.setText(context.getResources().getText(R.string.msg_service_on));
            holder.phoneShowSwitch.setOn(true);
        }

        if (item.isEmailPrivate) {
            holder.emailShowText.setText(context.getResources().getText(R.string.msg_service_off));
            holder.emailShowSwitch.setOn(false);
        } else {
            holder.emailShowText.setText(context.getResources().getText(R.string.msg_service_on));
            holder.emailShowSwitch.setOn(true);
        }

        if (item.isQQPrivate) {
            holder.qqShowText.setText(context.getResources().getText(R.string.msg_service_off));
            holder.qqShowSwitch.setOn(false);
        } else {
            holder.qqShowText.setText(context.getResources().getText(R.string.msg_service_on));
            holder.qqShowSwitch.setOn(true);
        }

        if (item.isWechatPrivate) {
            holder.wechatShowText.setText(context.getResources().getText(R.string.msg_service_off));
            holder.wechatShowSwitch.setOn(false);
        } else {
            holder.wechatShowText.setText(context.getResources().getText(R.string.msg_service_on));
            holder.wechatShowSwitch.setOn(true);
        }

        // Service codes 1, 2 and 3 each map to one checkbox and price pair, and any other code is
        // ignored. For example, a list with codes 2 and 3 checks the soft-program and soft-guide
        // boxes and leaves the inside-room box as inflated. Tagging the checkbox with its
        // DesignerServer lets a save update that object rather than append another.
        designerServices = item.settingServer.designerServes;
        for (int i = 0; i < designerServices.size(); i++) {
            Designer.DesignerServer designerService = designerServices.get(i);

            int code = designerService.serveCode;
            if (code == 1) {
                holder.insideRoomCheckBox.setChecked(true);
                holder.insideRoomCheckBox.setTag(designerService);
                holder.insideRoomPriceEdit.setText("" + designerService.price);
            } else if (code == 2) {
                holder.softProgramCheckBox.setChecked(true);
                holder.softProgramCheckBox.setTag(designerService);
                holder.softProgramPriceEdit.setText("" + designerService.price);
                // priceTypeDesc holds the spinner index as a decimal string, written by
                // SaveClickListener from getSelectedItemPosition. For example, "2" restores
                // setSelection(2).
                holder.houseTypeSpinner.setSelection(Integer.valueOf(designerService.priceTypeDesc));
            } else if (code == 3) {
                holder.softGuideCheckBox.setChecked(true);
                holder.softGuideCheckBox.setTag(designerService);
                holder.softGuidePriceEdit.setText("" + designerService.price);
            }
        }

        // New listeners are created on each bind, each holding this holder so their callbacks
        // change this row's views.
        holder.phoneShowSwitch.setSwitchListener(new PhoneSwitchListener(this, holder));
        holder.emailShowSwitch.setSwitchListener(new EmailSwitchListener(this, holder));
        holder.qqShowSwitch.setSwitchListener(new QqSwitchListener(this, holder));
        holder.wechatShowSwitch.setSwitchListener(new WechatSwitchListener(this, holder));

        // The click reads whatever the holder's inputs contain at that moment, not the values
        // bound here.
        holder.saveButton.setOnClickListener(new SaveClickListener(this, holder));
        return view;
    }

    /**
     * Caches the form's views for one inflated row. The private constructor leaves creation to the
     * enclosing adapter.
     */
    class DesignerServiceHolder {
        public Spinner houseTypeSpinner;

        public EditText insideRoomPriceEdit;
        public EditText softProgramPriceEdit;
        public EditText softGuidePriceEdit;

        public CheckBox insideRoomCheckBox;
        public CheckBox softProgramCheckBox;
        public CheckBox softGuideCheckBox;

        public TextView phoneText;
        public SwitchView phoneShowSwitch;

        public EditText emailEdit;
        public SwitchView emailShowSwitch;

        public EditText qqEdit;
        public SwitchView qqShowSwitch;

        public EditText wechatEdit;
        public SwitchView wechatShowSwitch;

        public TextView phoneShowText;
        public TextView emailShowText;
        public TextView qqShowText;
        public TextView wechatShowText;

        public Button saveButton;

        private DesignerServiceHolder() {}
    }
}
