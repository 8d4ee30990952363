/*
 * Final step of the designer application. It collects the user's "contradiction" text and a
 * signature picked at random from ten string resources, writes both into the shared designerApply
 * object held by AppContext's userService, and asks that service to submit the application. The
 * reply comes back asynchronously as a UserTaskEvent through EventBus. That is why the activity
 * registers in onCreate and unregisters in onDestroy. On success it marks the current user as a
 * designer and returns RESULT_OK, and DesignerTwoStepActivity relies on that result to close
 * itself as well.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.ToastHelper;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * 设计师接单服务
 *
 */
public class DesignerThreeStepActivity extends BaseActivity {
	/** 我的矛盾点 */
	@ViewInject(R.id.et_contradution)
	private EditText contradictionEdit;
	/** 改变个性签名 */
	@ViewInject(R.id.tv_change_one)
	private TextView changeSignView;
	/** 特色签名 */
	@ViewInject(R.id.tv_special_sign)
	private TextView signTextView;
	/** 个性签名选项 */
	private ArrayList<String> signList;

	@ViewInject(R.id.tv_title)
	private TextView titleView;
	/** 保存 */
	@ViewInject(R.id.btn_save)
	private Button saveButton;
	/** 服务协议 */
	@ViewInject(R.id.tv_agreement)
	private TextView agreementView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_designer_three_step);
		// Injection has to run after setContentView, because the annotated views are looked up in
		// the layout that was just set.
		ViewInjector.inject(this);
		// Registering lets onEventMainThread receive the submit result. The matching unregister in
		// onDestroy stops events reaching a destroyed activity.
		EventBus.getDefault().register(this);
		
		titleView.setText(R.string.txt_todesigner_title);
		
		// The list has to be filled before randomSign is called below, or the index range would be
		// zero.
		signList = new ArrayList<String>();
		signList.add(getString(R.string.sign_one));
		signList.add(getString(R.string.sign_two));
		signList.add(getString(R.string.sign_three));
		signList.add(getString(R.string.sign_four));
		signList.add(getString(R.string.sign_five));
		signList.add(getString(R.string.sign_six));
		signList.add(getString(R.string.sign_seven));
		signList.add(getString(R.string.sign_eight));
		signList.add(getString(R.string.sign_nine));
		signList.add(getString(R.string.sign_ten));
		signTextView.setText(randomSign());
	}

	/** 随机获取一个签名 */
	private String randomSign() {
		// Math.random() is in [0,1), so multiplying by the size (10) and truncating always gives 0
		// to 9. For example, 0.57 gives 5.7, which becomes 5, the sixth signature.
		int x = (int) (Math.random() * signList.size());
		return signList.get(x);
	}
	
	@Override
	public void initData() {}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/** 点击事件 */
	@OnClick({R.id.iv_back, R.id.tv_change_one, R.id.btn_save,R.id.tv_agreement})
	public void handeClickListener(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_change_one:
			// Each tap draws again independently, so the same signature can come up twice in a
			// row.
			signTextView.setText(randomSign());
			break;
		case R.id.btn_save://提交申请
			String contradition = contradictionEdit.getText().toString().trim();
			// The text is trimmed first, so a field holding only spaces is treated as empty and
			// blocks submission.
			if("".equals(contradition)){
				new ToastHelper(this).show(R.string.write_contradution_please, Toast.LENGTH_LONG);
				return;
			}
			AppContext.getInstance().userService.designerApply.introduction = contradition;//我的矛盾点
			// The signature is read back from the displayed text, so whatever randomSign last
			// showed is what gets saved.
			AppContext.getInstance().userService.designerApply.declaration = signTextView.getText().toString().trim();//个性签名
			// This only starts the request. The outcome arrives later in onEventMainThread, and no
			// other state changes here.
			AppContext.getInstance().userService.submitDesignerApply();
			break;
		case R.id.tv_agreement://申请成为设计师协议
			startActivity(new Intent(this, DesignerAgreementActivity.class));
			break;

		default:
			break;
		}
	}
	
	/** 异步任务返回 */
	public void onEventMainThread(UserTaskEvent msg) {
		switch (msg.code) {
		case 329480://申请成功
			new ToastHelper(this).show(R.string.apply_success, Toast.LENGTH_LONG);
			AppContext.getInstance().currentUser.userType = "CUSTOMER_DESIGNER";//设计师
			// RESULT_OK is what DesignerTwoStepActivity checks in onActivityResult before it
			// finishes too, so both steps close together.
			setResult(RESULT_OK);
			finish();
			break;
		case 329481://返回失败
			// On failure only a toast appears. The screen and the shared designerApply data stay
			// as they are, so the user can tap save again.
			new ToastHelper(this).show(R.string.net_error, Toast.LENGTH_LONG);
			break;

		default:
			break;
		}
	}
	
}
