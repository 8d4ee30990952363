/*
 * Checks the designer service form and, when every check passes, sends it through
 * userService.setDesignerDetail. First, an open contact must have text and at least one contact
 * must be open. Then the contact text and privacy flags are written into a new settingServer on
 * adapter.designer, and at least one service must be checked. Each service in turn is validated
 * and then updated in place, appended or removed on adapter.designerServices. Every failed check
 * shows a toast and returns before the final call. It relies on getView having run first, which
 * sets designerServices and the checkbox tags.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.home.model.Designer;

class SaveClickListener implements View.OnClickListener {

    final DesignerServiceAdapter adapter;
    final DesignerServiceAdapter.DesignerServiceHolder holder;

    SaveClickListener(DesignerServiceAdapter adapter, DesignerServiceAdapter.DesignerServiceHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // check input
        String email = holder.emailEdit.getText().toString().trim();
        String qq = holder.qqEdit.getText().toString().trim();
        String wechat = holder.wechatEdit.getText().toString().trim();

        // The values are trimmed, so a field of only spaces counts as blank. For example, the
        // email switch on with blank email shows write_open_contact_please.
        if ((holder.emailShowSwitch.isOn() && "".equals(email))
                || ((holder.qqShowSwitch.isOn()) && "".equals(qq))
                || ((holder.wechatShowSwitch.isOn()) && "".equals(wechat))) {
            new ToastHelper(adapter.context).show(R.string.write_open_contact_please, Toast.LENGTH_LONG);
            return;
        }

        // After the check above, any open switch has non-blank text, so this only fires when all
        // four switches are off. The phone needs no text, so the phone switch alone passes.
        if ((!holder.phoneShowSwitch.isOn())
                && ((!holder.emailShowSwitch.isOn()) || "".equals(email))
                && ((!holder.qqShowSwitch.isOn()) || "".equals(qq))
                && ((!holder.wechatShowSwitch.isOn()) || "".equals(wechat))) {
            new ToastHelper(adapter.context).show(R.string.contact_one_more, Toast.LENGTH_LONG);
            return;
        }

        // A fresh settingServer replaces any earlier one on every save that gets this far. Its
        // designerServes is only filled at the end.
        adapter.designer.settingServer = new Designer.SettingDesignerServer();
        // The text is stored whether or not its switch is on.
        adapter.designer.settingServer.qq = qq;
        adapter.designer.settingServer.wechat = wechat;
        adapter.designer.settingServer.email = email;
        // Each flag is the inverse of its switch, matching the mapping getView reads back.
        if (holder.phoneShowSwitch.isOn()) {
            adapter.designer.settingServer.isCellphonePrivate = false;
        } else {
            adapter.designer.settingServer.isCellphonePrivate = true;
        }
        if (holder.emailShowSwitch.isOn()) {
            adapter.designer.settingServer.isEmailPrivate = false;
        } else {
            adapter.designer.settingServer.isEmailPrivate = true;
        }
        if (holder.qqShowSwitch.isOn()) {
            adapter.designer.settingServer.isQQPrivate = false;
        } else {
            adapter.designer.settingServer.isQQPrivate = true;
        }
        if (holder.wechatShowSwitch.isOn()) {
            adapter.designer.settingServer.isWechatPrivate = false;
        } else {
            adapter.designer.settingServer.isWechatPrivate = true;
        }

        // At least one of the three services must be offered.
        if ((!holder.insideRoomCheckBox.isChecked())
                && (!holder.softProgramCheckBox.isChecked())
                && (!holder.softGuideCheckBox.isChecked())) {
            new ToastHelper(adapter.context).show(R.string.service_input_remind, Toast.LENGTH_LONG);
            return;
        }

        if (holder.insideRoomCheckBox.isChecked()) {
            // An empty field or text that does not parse as a number is rejected here.
            if ("".equals(holder.insideRoomPriceEdit.getText().toString())) {
                new ToastHelper(adapter.context).show(R.string.please_input_price, Toast.LENGTH_LONG);
                return;
            }
            // readPrice has already shown the toast when it returns null, so this only needs to
            // stop.
            Double insideRoomPrice = readPrice(holder.insideRoomPriceEdit);
            if (insideRoomPrice == null) {
                return;
            }

            // getView sets the tag for a service that already exists, and a save sets it for a
            // service it appends. Null means a new service is appended to the shared list;
            // otherwise the existing one is updated in place.
            Designer.DesignerServer designerService = (Designer.DesignerServer) holder.insideRoomCheckBox.getTag();
            if (designerService == null) {
                designerService = new Designer.DesignerServer();
                designerService.serveCode = 1;
                designerService.serveName = "室内设计";
                designerService.price = insideRoomPrice;
                designerService.userId = AppContext.getInstance().currentUser.getUserId();
                // Each new service gets a fixed serveId paired with its serveCode: 44 for code 1,
                // 47 for code 2 and 42 for code 3.
                designerService.serveId = 44;
                adapter.designerServices.add(designerService);
                // Tagging the new object makes a later save update it rather than append a
                // duplicate.
                holder.insideRoomCheckBox.setTag(designerService);
            } else {
                // Only the soft-program service carries a house type, so this update clears it.
                designerService.priceTypeDesc = null;
                designerService.price = insideRoomPrice;
            }
        } else {
            // Unchecking drops the tagged service from the shared list. A box that was never
            // tagged changes nothing.
            Designer.DesignerServer designerService = (Designer.DesignerServer) holder.insideRoomCheckBox.getTag();
            if (designerService != null) {
                adapter.designerServices.remove(designerService);
            }
        }

        // The blocks run in order, so a return in this block comes after the inside-room block has
        // already changed adapter.designerServices.
        if (holder.softProgramCheckBox.isChecked()) {
            if ("".equals(holder.softProgramPriceEdit.getText().toString())) {
                new ToastHelper(adapter.context).show(R.string.please_input_price, Toast.LENGTH_LONG);
                return;
            }
            Double softProgramPrice = readPrice(holder.softProgramPriceEdit);
            if (softProgramPrice == null) {
                return;
            }

            Designer.DesignerServer designerService = (Designer.DesignerServer) holder.softProgramCheckBox.getTag();
            if (designerService == null) {
                designerService = new Designer.DesignerServer();
                designerService.serveCode = 2;
                designerService.serveName = "软装方案";
                designerService.userId = AppContext.getInstance().currentUser.getUserId();
                designerService.serveId = 47;
                // The spinner index is stored as a decimal string. For example, position 2 becomes
                // "2", which getView parses back with Integer.valueOf.
                designerService.priceTypeDesc = String.valueOf(holder.houseTypeSpinner.getSelectedItemPosition());
                designerService.price = softProgramPrice;
                adapter.designerServices.add(designerService);
                holder.softProgramCheckBox.setTag(designerService);
            } else {
                designerService.priceTypeDesc = String.valueOf(holder.houseTypeSpinner.getSelectedItemPosition());
                designerService.price = softProgramPrice;
            }
        } else {
            Designer.DesignerServer designerService = (Designer.DesignerServer) holder.softProgramCheckBox.getTag();
            if (designerService != null) {
                adapter.designerServices.remove(designerService);
            }
        }

        if (holder.softGuideCheckBox.isChecked()) {
            if ("".equals(holder.softGuidePriceEdit.getText().toString())) {
                new ToastHelper(adapter.context).show(R.string.please_input_price, Toast.LENGTH_LONG);
                return;
            }
            Double softGuidePrice = readPrice(holder.softGuidePriceEdit);
            if (softGuidePrice == null) {
                return;
            }

            Designer.DesignerServer designerService = (Designer.DesignerServer) holder.softGuideCheckBox.getTag();
            if (designerService == null) {
                designerService = new Designer.DesignerServer();
                designerService.serveCode = 3;
                designerService.serveName = "软装导购";
                designerService.price = softGuidePrice;
                designerService.userId = AppContext.getInstance().currentUser.getUserId();
                designerService.serveId = 42;
                adapter.designerServices.add(designerService);
                holder.softGuideCheckBox.setTag(designerService);
            } else {
                designerService.priceTypeDesc = null;
                designerService.price = softGuidePrice;
            }
        } else {
            Designer.DesignerServer designerService = (Designer.DesignerServer) holder.softGuideCheckBox.getTag();
            if (designerService != null) {
                adapter.designerServices.remove(designerService);
            }
        }

        // Reached only when every check passed; the shared list is attached before
        // adapter.designer is handed to the user service.
        adapter.designer.settingServer.designerServes = adapter.designerServices;
        AppContext.getInstance().userService.setDesignerDetail(adapter.designer);
    }

    /**
     * The typed price in units of ten thousand (1.5 gives 15000.0), or null after the price
     * reminder when the text is not a number.
     */
    private Double readPrice(EditText priceEdit) {
        try {
            return Double.valueOf(priceEdit.getText().toString()) * 10000;
        } catch (NumberFormatException e) {
            new ToastHelper(adapter.context).show(R.string.please_input_price, Toast.LENGTH_LONG);
            return null;
        }
    }
}
