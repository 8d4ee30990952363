/*
 * Second step of the designer application, collecting contact details and offered services. It
 * shows the phone number already held on the shared designerApply object and reads email, QQ and
 * WeChat fields, each with a switch that controls whether that channel is public. It also reads
 * three service checkboxes with prices, plus a house-type spinner. submitForm validates all of
 * this in order, copies it into designerApply, and opens DesignerThreeStepActivity for a result.
 * When that step reports RESULT_OK, this activity also returns RESULT_OK and finishes.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.SwitchView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.DesignerApplyVo;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * 设计师接单服务
 *
 */
public class DesignerTwoStepActivity extends BaseActivity {
	/**
	 * Matched in onActivityResult to recognise the return from the third step.
	 */
	private static final int REQUEST_THREE_STEP = 1002;

	/** 手机 */
	@ViewInject(R.id.tv_phone)
	private TextView phoneText;
	/** 是否显示手机联系方式 */
	@ViewInject(R.id.iv_phone_show)
	SwitchView phoneSwitch;
	/** 电子邮箱 */
	@ViewInject(R.id.et_email)
	private EditText emailEdit;
	/** 是否显示 */
	@ViewInject(R.id.iv_email_show)
	SwitchView emailSwitch;
	@ViewInject(R.id.tv_email_show)
	public TextView emailShowView;
	/** QQ */
	@ViewInject(R.id.et_qq)
	private EditText qqEdit;
	/** 是否显示 */
	@ViewInject(R.id.iv_qq_show)
	SwitchView qqSwitch;
	@ViewInject(R.id.tv_qq_show)
	public TextView qqShowView;
	/** 微信 */
	@ViewInject(R.id.et_weixin)
	private EditText weixinEdit;
	/** 是否显示 */
	@ViewInject(R.id.iv_weixin_show)
	SwitchView weixinSwitch;
	@ViewInject(R.id.tv_weixin_show)
	public TextView weixinShowView;
	
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	/** 户型 */
	@ViewInject(R.id.sp_house_type)
	private Spinner houseTypeSpinner;
	@ViewInject(R.id.cb_inside_room)
	/** 室内设计 */
	private CheckBox insideRoomCheck;
	/** 软装 */
	@ViewInject(R.id.cb_soft_program)
	private CheckBox softProgramCheck;
	/** 软装导购 */
	@ViewInject(R.id.cb_soft_guide)
	private CheckBox softGuideCheck;
	/** 室内设计价格 */ 
	@ViewInject(R.id.et_inside_room_price)
	private EditText insideRoomPriceEdit;
	/** 软装价格 */
	@ViewInject(R.id.et_soft_program_price)
	private EditText softProgramPriceEdit;
	/** 软装导购价格 */
	@ViewInject(R.id.et_soft_guide_price)
	private EditText softGuidePriceEdit;
	/** 保存 */
	@ViewInject(R.id.btn_save)
	private Button saveButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_designer_two_step);
		ViewInjector.inject(this);
		EventBus.getDefault().register(this);
		
		titleView.setText(R.string.txt_todesigner_title);
		
		// The phone number is not edited on this screen. It is only displayed from whatever
		// designerApply already holds.
		DesignerApplyVo applyVo=AppContext.getInstance().userService.designerApply;
		phoneText.setText(applyVo.cellphone);//手机
		
		// The spinner's selected position, not its text, is later stored as priceTypeDesc for the
		// soft-program service.
		String []houseType=this.getResources().getStringArray(R.array.houseType);
		ArrayAdapter< String> houseArrayAdapter = new ArrayAdapter< String>(this, android.R.layout.simple_spinner_item, houseType); 
		houseTypeSpinner.setAdapter(houseArrayAdapter);
		
		// Each switch gets its own listener instance, and each instance receives this activity.
		bindSwitchListeners();
	}

	@Override
	public void initData() {}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/** 绑定开关监听器 */
	private void bindSwitchListeners() {
		phoneSwitch.setOnSwitchListener(new DesignerServiceSwitchListener(this));
		emailSwitch.setOnSwitchListener(new DesignerSecondSwitchListener(this));
		qqSwitch.setOnSwitchListener(new DesignerThirdSwitchListener(this));
		weixinSwitch.setOnSwitchListener(new DesignerFourthSwitchListener(this));
	}
	
	/** 点击事件 */
	@OnClick({R.id.iv_back , R.id.btn_save})
	public void handeClickListener(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_save://下一步
			submitForm();
			break;

		default:
			break;
		}
	}
	
	/** 提交表单 */
	private void submitForm() {
		String email=emailEdit.getText().toString().trim();
		String qq=qqEdit.getText().toString().trim();
		String weixin=weixinEdit.getText().toString().trim();
		// First rule: a switched-on channel must not be blank. For example, if the QQ switch is on
		// and the QQ field is empty, a toast is shown and nothing is saved.
		if(( emailSwitch.isOpened()&&"".equals(email)) ||//提示填写联系方式
				(qqSwitch.isOpened()&&"".equals(qq)) ||
				(weixinSwitch.isOpened()&&"".equals(weixin))){
			new ToastHelper(this).show(R.string.write_open_contact_please, Toast.LENGTH_LONG);//请填写被开启的联系方式
			return ;
		}
		// Second rule: at least one public channel is required. The nested if statements have no
		// braces, so the toast fires only when the phone switch is off and email, QQ and WeChat
		// are each off or blank. After the first rule, that effectively means every switch is off.
		if(!phoneSwitch.isOpened() &&   (!emailSwitch.isOpened() || "".equals(email)) ){//请保持至少一种联系方式被开启
			if(!qqSwitch.isOpened() || "".equals(qq))
			if(!weixinSwitch.isOpened() ||"".equals(weixin)){
				new ToastHelper(this).show(R.string.contact_one_more, Toast.LENGTH_LONG);
				return;
			}
		}
		
		// These are written before the service check below, so they stay on designerApply even if
		// that check returns early.
		AppContext.getInstance().userService.designerApply.qq = qq;
		AppContext.getInstance().userService.designerApply.email = email;
		AppContext.getInstance().userService.designerApply.wechat = weixin;
		
		String insideRoomPrice=insideRoomPriceEdit.getText().toString().trim();//室内设计
		String softProgramPrice=softProgramPriceEdit.getText().toString().trim();//软装方案
		String softGuidePrice=softGuidePriceEdit.getText().toString().trim();//软装导购
		
		// && binds tighter than ||, so each service is judged on its own checkbox and its own
		// price. One checked service with a non-blank price is enough to pass.
		if(insideRoomCheck.isChecked() && !"".equals(insideRoomPrice) ||
		softProgramCheck.isChecked() && !"".equals(softProgramPrice) ||
				softGuideCheck.isChecked() && !"".equals(softGuidePrice)){
			// 至少有一项服务被选中且填写了价格
		}else{
			new ToastHelper(this).show(R.string.service_one_more, Toast.LENGTH_LONG);
			return;
		}
		
		//设置联系方式
		if(phoneSwitch.isOpened()) AppContext.getInstance().userService.designerApply.isCellphonePrivate = 0;
		else 	AppContext.getInstance().userService.designerApply.isCellphonePrivate = 1;
		
		if(emailSwitch.isOpened()) AppContext.getInstance().userService.designerApply.isEmailPrivate = 0;
		else 	AppContext.getInstance().userService.designerApply.isEmailPrivate = 1;
		
		if(qqSwitch.isOpened()) AppContext.getInstance().userService.designerApply.isQQPrivate = 0;
		else 	AppContext.getInstance().userService.designerApply.isQQPrivate = 1;
		
		if(weixinSwitch.isOpened()) AppContext.getInstance().userService.designerApply.isWechatPrivate = 0;
		else 	AppContext.getInstance().userService.designerApply.isWechatPrivate = 1;

		//设置服务
		AppContext.getInstance().userService.designerApply.designerServes =new ArrayList<DesignerApplyVo.DesignerServer>();
		if(insideRoomCheck.isChecked() && !"".equals(insideRoomPrice)){//室内设计
			DesignerApplyVo.DesignerServer designerServer=new DesignerApplyVo.DesignerServer();
			designerServer.serveCode = 1;
			designerServer.serveName = "室内设计";
			// The typed price is multiplied by 10000, so "1.5" is stored as 15000.0.
			// Double.valueOf throws NumberFormatException for text it cannot parse, and nothing in
			// this method catches it.
			designerServer.price = Double.valueOf(insideRoomPrice)*10000;
			AppContext.getInstance().userService.designerApply.designerServes.add(designerServer);
		}
		if(softProgramCheck.isChecked() && !"".equals(softProgramPrice)){//软装方案
			DesignerApplyVo.DesignerServer designerServer=new DesignerApplyVo.DesignerServer();
			designerServer.serveCode = 2;
			designerServer.serveName = "软装方案";
			designerServer.price = Double.valueOf(softProgramPrice)*10000;
			// Only this service records the house type, as the spinner index in string form. For
			// example, the third entry is stored as "2".
			designerServer.priceTypeDesc = String.valueOf(houseTypeSpinner.getSelectedItemPosition());
			AppContext.getInstance().userService.designerApply.designerServes.add(designerServer);
		}
		if(softGuideCheck.isChecked() && !"".equals(softGuidePrice)){//软装导购
			DesignerApplyVo.DesignerServer designerServer=new DesignerApplyVo.DesignerServer();
			designerServer.serveCode = 3;
			designerServer.serveName = "软装导购";
			designerServer.price = Double.valueOf(softGuidePrice)*10000;
			AppContext.getInstance().userService.designerApply.designerServes.add(designerServer);
		}
		Intent intent =new Intent(this ,DesignerThreeStepActivity.class);
		// The third step is started for a result so that a successful submission there can close
		// this screen through onActivityResult.
		startActivityForResult(intent, REQUEST_THREE_STEP);
	}
	
	/**
	 * greenrobot EventBus 2 requires a registered subscriber to have at least one onEvent method.
	 * This one ignores every code.
	 */
	public void onEventMainThread(UserTaskEvent msg) {
		switch (msg.code) {
		default:
			break;
		}
	}
	
	/** 打开联系按钮被选中 */
	@ViewInject(R.id.tv_phone_show)
	public TextView phoneShowView;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as the user backing out of step three, leaves this form open
		// with its values intact.
		if (resultCode == RESULT_OK) { // 确定按钮
			switch (requestCode) {
			case REQUEST_THREE_STEP:// 第三步申请成为设计师
				// The success is passed on to whatever started this step, then this activity
				// closes.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		} 
	}
	
	
}
