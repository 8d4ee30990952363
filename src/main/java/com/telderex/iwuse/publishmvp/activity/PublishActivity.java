/*
 * Composes a post from text, pictures, tags and one share platform, then publishes it and closes.
 * When the "product" extra names a product with a positive id and a name, the grid shows that
 * product's pictures and publishing calls publishService directly. Otherwise the grid, the
 * presenter and this class share one PickedImages, filled from the "TempPickArrayResult" extra.
 * AddTagActivity (request 2000), the image selector (3100) and PhotoActivity (4000) report back
 * through onActivityResult, which updates tempData, selectedPics and the tag line.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import inject.ViewInjector;
import melritia.PublishPresenter;
import melritia.PublishPresenterImpl;
import publishview.PickedImages;
import publishview.PublishGridAdapter;

import java.util.ArrayList;

import me.nereo.imagechoose.MultiImageSelectorActivity;

/**
 * 发布的页面
 *
 */
public class PublishActivity extends BaseActivity implements PublishActionListener{

    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.iv_back)
    private ImageView backView;
    @ViewInject(R.id.btn_left)
    private Button leftButton;
    @ViewInject(R.id.noScrollgridview)
    private GridView picGrid;
    @ViewInject(R.id.et_publish_content)
    private EditText contentEdit;
    @ViewInject(R.id.tv_add_tag)
    private TextView addTagView;
    @ViewInject(R.id.btn_right)
    private TextView rightButton;
    private PublishGridAdapter picAdapter;
    private PublishPresenter publishPresenter;
    @ViewInject(R.id.itv_share_weibo)
    private ImageTextView weiboView;
    @ViewInject(R.id.itv_share_wx)
    private ImageTextView wxView;
    @ViewInject(R.id.itv_share_qq)
    private ImageTextView qqView;
    @ViewInject(R.id.lay_recommend_product)
    private LinearLayout recommendLayout;//如果是带推广商品的文案，就显示这个布局
    @ViewInject(R.id.tv_recommend_product)
    private TextView recommendText;//如果是带推广商品的文案，就显示推广商品名称，和recommendLayout一起用

    /**
     * Shared with the grid adapter and the presenter; its paths list decides which pictures the
     * grid shows.
     */
    private PickedImages tempData;
    private ProductItem product;
    /**
     * Starts empty so AddTagActivity opens with a blank box; it is replaced by the array that
     * activity returns.
     */
    private String[] tagNames = {};
    /**
     * Paths passed to the image selector as its preselection and to PhotoActivity as the
     * selection. onPictureRemoved removes by the same index as tempData.paths, so the two must
     * keep the same order.
     */
    private ArrayList<String> selectedPics = new ArrayList<>();
    private int productId = -1;
    /**
     * Stays -1 until a platform is chosen; selectSharePlatform sets 1, 2 or 3.
     */
    private int sharePlatform = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectimg);
        ViewInjector.inject(this);
        initView();
    }

    @Override
    public void onPostInit() {

    }
    
    /**
     * 初始化控件
     */
    private void initView(){
        titleView.setText("发布创意");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("发布");
        backView.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("取消");
        addTagView.setMovementMethod(ScrollingMovementMethod.getInstance());
        productId = getIntent().getIntExtra("productId", -1);
        product = (ProductItem) getIntent().getSerializableExtra("product");
        // The publish click repeats this same three-part test, so both must stay in step.
        if(product != null && product.productId > 0 && !StringUtils.isEmpty(product.productName)){
            recommendLayout.setVisibility(View.VISIBLE);//显示出推广商品的编辑
            recommendText.setText(product.productName);
            tempData = new PickedImages();
            picAdapter = new PublishGridAdapter(PublishActivity.this,product.picList,1);
            publishPresenter = new PublishPresenterImpl(this,tempData);
            picGrid.setAdapter(picAdapter);
        }else{//不带有推广商品部分
            recommendLayout.setVisibility(View.GONE);
            tempData = new PickedImages();
            picAdapter = new PublishGridAdapter(this,tempData,6,0);
            publishPresenter = new PublishPresenterImpl(this,tempData);
            picGrid.setAdapter(picAdapter);
            Intent intentFromPhoto = getIntent();
            ArrayList<String> tempPickPathList = intentFromPhoto.getStringArrayListExtra("TempPickArrayResult");
            // tempData keeps at most the first six paths, in order, while selectedPics receives
            // the whole list.
            for (int i = 0;i<tempPickPathList.size();i++){
                if (tempData.paths.size()<6) {
                    tempData.paths.add(tempPickPathList.get(i));
                }
            }
            selectedPics.addAll(tempPickPathList);
            picAdapter.refresh();
        }
    }

    @OnClick({R.id.tv_add_tag,R.id.btn_left,R.id.btn_right,R.id.itv_share_weibo,R.id.itv_share_wx,R.id.itv_share_qq})
    public void back(View view){
        switch (view.getId()){
            case R.id.tv_add_tag:
                // Sends the current tags so the editor starts from them; the reply comes back as
                // request 2000.
                Intent intent = new Intent(this,AddTagActivity.class);
                intent.putExtra("TagList",tagNames);
                startActivityForResult(intent,2000);
                break;
            case R.id.itv_share_weibo:
                selectSharePlatform(R.id.itv_share_weibo);
                break;
            case R.id.itv_share_wx:
                selectSharePlatform(R.id.itv_share_wx);
                break;
            case R.id.itv_share_qq:
                selectSharePlatform(R.id.itv_share_qq);
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                String ideaDesc = contentEdit.getText().toString().trim();
                if(product != null && product.productId > 0 &&
                        !StringUtils.isEmpty(product.productName)){//含有推广商品的内容
                    PublishItem sourceItem = new PublishItem();
                    // Each product picture URI becomes a NetPicture entry; a null or empty list
                    // adds none.
                    if(product.picList!=null && product.picList.size()>0){
                        for(int i=0;i<product.picList.size();i++){
                            PublishItem.NetPicture netPicture = new PublishItem.NetPicture();
                            netPicture.pictureUri = product.picList.get(i).pictureUri;
                            sourceItem.imgDetail.add(netPicture);
                        }
                    }
                    sourceItem.ideaDesc = ideaDesc;
                    for(String tagName:tagNames){
                        PublishItem.Tag tag = new PublishItem.Tag();
                        tag.name = tagName;
                        sourceItem.tags.add(tag);
                    }
                    sourceItem.title = product.productName;
                    sourceItem.productId = product.productId;
                    sourceItem.sharePlatform = sharePlatform;
                    // Product posts go straight to publishService and do not use the presenter.
                    AppContext.getInstance().publishService.publishIdea(sourceItem);
                }else{
                    // The presenter was built with tempData, so the picked pictures are not passed
                    // here.
                    publishPresenter.publish(ideaDesc,tagNames,sharePlatform);
                }

                // Finishes right after handing the post over, without waiting for any outcome.
                finish();
                break;
        }
    }

    /**
     * Clears all three views before marking one, so at most one platform is selected. An unknown
     * id leaves none selected and sharePlatform unchanged. Tapping the selected platform again
     * keeps it selected.
     */
    private void selectSharePlatform(int platformId){
        weiboView.setSelected(false);
        wxView.setSelected(false);
        qqView.setSelected(false);
        switch (platformId){
            case R.id.itv_share_weibo:
                sharePlatform = 1;
                weiboView.setSelected(true);
                break;
            case R.id.itv_share_wx:
                sharePlatform = 2;
                wxView.setSelected(true);
                break;
            case R.id.itv_share_qq:
                sharePlatform = 3;
                qqView.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return from any of the three screens leaves the page as it was.
        if (resultCode == RESULT_OK){
            if (requestCode == 2000) {//得到返回来的标签数据，拼接显示在界面上
                tagNames = data.getStringArrayExtra("TagList");
                String strTemp = "";
                // Joins the non-empty tags with single spaces and no trailing space: {"a","","b"}
                // gives "a b".
                for (int i = 0;i<tagNames.length;i++){
                    if (StringUtils.isEmpty(tagNames[i])||i==tagNames.length-1){
                        if(!StringUtils.isEmpty(tagNames[i])) {
                            strTemp = strTemp + tagNames[i];
                        }
                    }else{
                        strTemp = strTemp+tagNames[i]+" ";
                    }
                }
                addTagView.setText(strTemp);
            }
            if (requestCode == 3100) {//图片选择返回，取得选择的图片地址集合
                boolean isCancel = data.getBooleanExtra("IsCancel",false);

                if (isCancel){
                    return;
                }
                ArrayList<String> select = data.getStringArrayListExtra("select_result");

                // Adds paths not already shown until tempData holds six, and ignores the rest of the selection.
                for(int i=0;i<select.size();i++){
                    // With four shown and five chosen, one of them already shown, only the first
                    // two new ones are added to reach six.
                    if (tempData.paths.size()<6 && !tempData.paths.contains(select.get(i))) {
                        tempData.paths.add(select.get(i));
                    }
                }
                picAdapter.refresh();
                // Copied after the refresh, which drops a picture whose copy cannot be written.
                selectedPics.clear();
                selectedPics.addAll(tempData.paths);
            }
            if (requestCode == 4000) {
                ArrayList<String> temArrayList = data.getStringArrayListExtra("DelResultList");
                // removeAll with the list itself empties it, and the returned list then replaces
                // it; tempData is not changed here.
                selectedPics.removeAll(selectedPics);
                selectedPics.addAll(temArrayList);
                picAdapter.refresh();
            }
        }
    }

    @Override
    public void onPictureRemoved(int id) {
        // Removes the same index from every list, so the caller must pass an index that is valid
        // in bitmaps, paths and selectedPics alike.
        tempData.bitmaps.remove(id);
        tempData.paths.remove(id);
        tempData.count--;
        selectedPics.remove(id);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishFinished() {
        // Opens the image selector with the camera shown, up to nine picks and the current
        // selectedPics preselected. Its result arrives as request 3100, where at most six are
        // kept.
        Intent intent = new Intent(PublishActivity.this, MultiImageSelectorActivity.class);
        boolean showCamera = true;
        boolean showText = false;
        intent.putExtra("show_camera", showCamera);
        int maxNum = 9;
        int mode = 1;
        intent.putExtra("show_text", showText);
        intent.putExtra("max_select_count", maxNum);
        intent.putExtra("select_count_mode", mode);
        intent.putExtra("default_list", selectedPics);
        startActivityForResult(intent, 3100);
    }

    @Override
    public void onPublishStateChanged(int position) {
        // Opens the preview at the tapped position with the current selection; its confirmed
        // result returns as request 4000.
        Intent intent1 = new Intent(PublishActivity.this, PhotoActivity.class);
        intent1.putExtra("ID", position);
        intent1.putExtra("SelectList",selectedPics);
        startActivityForResult(intent1, 4000);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity is torn down.
        publishPresenter.release();
        super.onDestroy();
    }
}
