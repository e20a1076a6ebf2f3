/*
 * Collects an event report for one route and posts it to the server: the user picks where it
 * happened from the route's stops, picks an event type, types the content and attaches up to five
 * images. initView reads the route and its stops from the Intent and the reporter's name and phone
 * from SpFile. Submitting runs clickSubmit, then upImage, which uploads each image and gathers the
 * returned server paths in imgNetUrl. Once every image has a path, upAllMsg joins the content with
 * those paths and sends the event. imgList holds the local image paths; dataList holds the same
 * paths in the same order plus a trailing null, which the grid shows as the add-picture cell, so
 * both lists are changed together.
 */
package com.dravevel.jingguan.mvc.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.jingguan.R;
import com.dravevel.jingguan.base.BaseActivity;
import com.dravevel.jingguan.common.Constant;
import com.dravevel.jingguan.entity.OneBean;
import com.dravevel.jingguan.entity.PopBean;
import com.dravevel.jingguan.entity.TwoBean;
import com.dravevel.jingguan.http.MapUtils;
import com.dravevel.jingguan.http.XutilsHttp;
import com.dravevel.jingguan.mvc.adapter.UploadImageAdapter;
import com.dravevel.jingguan.utils.ActivityUtils;
import com.dravevel.jingguan.utils.EmptyUtils;
import com.dravevel.jingguan.utils.LogUtils;
import com.dravevel.jingguan.utils.NetworkUtils;
import com.dravevel.jingguan.utils.SpFile;
import com.dravevel.jingguan.utils.TimeUtils;
import com.dravevel.jingguan.utils.ToastUtils;
import com.dravevel.jingguan.utils.UpFileUtils;
import com.dravevel.jingguan.weight.Pop_Collect_Locaton;
import com.dravevel.jingguan.weight.Pop_Collect_Type;
import com.dravevel.jingguan.weight.SlideFromBottomPopup;
import com.dravevel.jingguan.weight.imgselect.MultiImageSelector;
import com.dravevel.jingguan.weight.loadimg.ImageUtils;
import com.dravevel.jingguan.weight.loadimg.SelectPicPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * Description:  安宝->上报事件
 */

@ContentView(R.layout.activity_electron_collect)
public class Activity_Electron_Collect extends BaseActivity implements View.OnClickListener {
    /**
     * clickSubmit treats the text "请选择" as no place chosen; the location popup replaces it with
     * the name of the chosen stop.
     */
    @ViewInject(R.id.collect_di)
    private TextView mBtnDi;       //事件发生地
    @ViewInject(R.id.btn_typeshijian)
    private Button mBtnShijian;   //事件类型
    @ViewInject(R.id.y_et_content_collect)
    private EditText mEtContent;        //事件内容
    private UploadImageAdapter adapter;

    // 参数
    private String XqeventLocation;
    /**
     * Set from the type popup next to eventType; it goes with the other Xq values in the bundle
     * for the details screen after a successful submit.
     */
    private String XqeventType;
    private String Xqtime;
    private String Xqcontent;
    private String Xqname;
    private String Xqphone;
    private String Xqluxian;
    private String eventTime; //当前时间
    /**
     * Built by matchEventCcontent: the typed text alone, or the text, "$$$" and the comma-joined
     * server image paths.
     */
    private String eventCcontent; //拼接上传参数
    /**
     * Stays empty until a type is picked; it is sent as the event type id.
     */
    private String eventType = ""; //事件类型Id

    @ViewInject(R.id.ac_collect_tv_title)
    private TextView mTvCollect;  //路线名称
    @ViewInject(R.id.tv_content_yan)
    private TextView mTvContent;  //路线内容
    @ViewInject(R.id.ac_electron_tv_conent)
    private TextView tvPeopleMake;  // 上报人
    public OnFragmentResult mOnFragmentResult;
    public interface OnFragmentResult {
        public abstract void onResult(String result);
    }

    // 路线
    private String mLuxianName;
    /**
     * Stop names separated by "-->"; mLuxianContentID holds the matching stop ids separated by
     * commas, in the same order.
     */
    private String mLuxianContent;
    private String mLuxianContentID;
    private String routeId; //路线Id

    // 上传图片
    private LinkedList<String> imgList = new LinkedList<>();
    /**
     * Comma-joined local paths built by matchnowStr from imgList; upImage splits it again to know
     * how many files to upload.
     */
    private String imgUrl = "";
    /**
     * Server paths from the upload responses, comma-joined in the order the responses arrive.
     */
    private String imgNetUrl = "";
    private LinkedList<String> dataList = new LinkedList<>();
    /**
     * Number of images in the current upload round; the upload callback compares it with the
     * number of paths returned so far.
     */
    private int Imgsize; // 上传集合长度
    /**
     * A message with what == 1 runs upAllMsg on the thread that created this handler.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                upAllMsg();
            }

        }
    };
    /**
     * Key of the chosen stop, sent as the first value of the request map.
     */
    private String mLuxianNameId;

    private List<OneBean> mOneList = new ArrayList<>();
    /**
     * A long press on an image removes the first equal path from both lists, so grid positions and
     * imgList indices stay aligned; a long press on the null add cell does nothing.
     */
    private AdapterView.OnItemLongClickListener mItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) == null) {
                return true;
            } else {
                imgList.remove(parent.getItemAtPosition(position));
                dataList.remove(parent.getItemAtPosition(position));
                adapter.update(dataList);
            }
            return true;
        }
    };

    /**
     * Column asked for in onActivityResult; there the query only checks whether the resolver
     * returns a cursor for the picked uri.
     */
    String[] proj = {MediaStore.Images.Media.DATA};
    private SelectPicPopupWindow menuWindow;
    /**
     * The null cell opens the picture chooser. Any other position opens the path at the same index
     * of imgList, which only works because imgList and dataList share order with the null kept
     * last.
     */
    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getItemAtPosition(position) == null) {
                showPicturePopupWindow();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("ImgUrl", imgList.get(position));
                ActivityUtils.hrefActivity(Activity_Electron_Collect.this, new PhotoLookActivity(), bundle, 1);
            }
        }
    };
    /**
     * One TwoBean per stop, name and id paired by position; shown as choices in the location
     * popup.
     */
    private List<TwoBean> mTwoBeanList;
    /**
     * Passed to the location popup as given; nothing here assigns it.
     */
    private TwoBean mTwoBean=null;
    private PopBean mPopBean=null;
    private SlideFromBottomPopup pop;
    private String isFirstIn = "1";

    /**
     * Request code for the read-storage permission; onRequestPermissionsResult retries pickImage
     * when it is granted.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Request code for the multi-image selector; its result carries the paths under
     * "select_result".
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Used as the request code for the camera intent, so onActivityResult handles the photo under
     * this value.
     */
    public static final int SELECT_IMAGE_RESULT_CODE = 200;
    /**
     * File the camera writes to; onActivityResult uses it when the result intent carries no uri.
     */
    public String mImagePath;
    /**
     * Last selection returned by the selector, handed back to it as origin on the next pick.
     */
    private ArrayList<String> mSelectPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setData, which shows the route name and content read there;
        // initData puts the null add cell into dataList before the adapter is built on it.
        super.onCreate(savedInstanceState);
        // 初始化控件
        initView();
        // 初始化数据
        initData();
        // 配置数据
        setData();
        // 设置监听
        setListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The null entry is the add-picture cell; new paths are added at the front, so it stays
        // last.
        dataList.addLast(null);

        adapter = new UploadImageAdapter(this, dataList);
        uploadGridView.setAdapter(adapter);
        uploadGridView.setOnItemClickListener(mItemClick);
        uploadGridView.setOnItemLongClickListener(mItemLongClick);

    }

    private void setData() {
        mTvCollect.setText(mLuxianName);
        mTvContent.setText(mLuxianContent);
    }

    private void setListener() {
        mBtnDi.setOnClickListener(this);
        mBtnShijian.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvQueDing.setOnClickListener(this);
    }

    private void initView() {
        initTitle(true, "上报事件");

        // 事件参数
        Xqtime = TimeUtils.getNowTimeString(false);
        // Full route text, kept for the details screen.
        Xqluxian = getIntent().getStringExtra("mLuxian");
        StringBuffer buffer1 = new StringBuffer("");
        // Gives "name(phone)", with "未知" for a missing value; with no phone stored it gives
        // "name(未知)".
        buffer1.append(EmptyUtils.isNotEmpty(SpFile.getString("name")) ? SpFile.getString("name") : "未知")
                .append("(")
                .append(EmptyUtils.isNotEmpty(SpFile.getString("phone")) ? SpFile.getString("phone") : "未知")
                .append(")");
        Xqname = buffer1.toString();
        Xqphone = EmptyUtils.isNotEmpty(SpFile.getString("phone")) ? SpFile.getString("phone") : "未知";

        // 时间
        eventTime = TimeUtils.getNowTimeString(false);
        // 对应路线名称
        mLuxianName = getIntent().getStringExtra("mLuxianName");
        // 对应路线内容
        mLuxianContent = getIntent().getStringExtra("mLuxian");
        // 对应路线id
        mLuxianContentID = getIntent().getStringExtra("mLuxianId");
        // 路线id
        routeId = getIntent().getStringExtra("mLocationId");

        // split字符串
        String[] arr = mLuxianContent.split("-->");
        // Names and ids are paired by index: "A-->B-->C" with "1,2,3" gives A/1, B/2, C/3. The
        // loop runs over the names, so there must be at least as many ids as names.
        String[] arrid = mLuxianContentID.split(",");
        mTwoBeanList=new ArrayList<>();
        for (int i=0;i<arr.length;i++){
            TwoBean bean=new TwoBean();
            bean.setName(arr[i]);
            bean.setKey(arrid[i]);
            mTwoBeanList.add(bean);
        }

        // 事件上报人
        StringBuffer buffer2 = new StringBuffer("");
        // Shown to the user as "name(phone)于<time>上报", using the time taken when the screen
        // opened.
        buffer2.append(EmptyUtils.isNotEmpty(SpFile.getString("name")) ? SpFile.getString("name") : "未知")
                .append("(")
                .append(EmptyUtils.isNotEmpty(SpFile.getString("phone")) ? SpFile.getString("phone") : "未知")
                .append(")")
                .append("于")
                .append(eventTime)
                .append("上报");
        tvPeopleMake.setText(buffer2);
    }

    // 底部按钮，取消，确定
    @ViewInject(R.id.ac_electron_tv_cancle)
    private TextView tvCancle;
    @ViewInject(R.id.ac_electron_tv_queding)
    private TextView tvQueDing;
    // 图片
    @ViewInject(R.id.grid_upload_pictures)
    private GridView uploadGridView;

    /**
     * Kept as a field because matchEventCcontent reads it later, from an upload callback.
     */
    String etContent; //事件内容

    /**
     * Checks run in order place, type, content, and only the first missing item is reported by a
     * toast.
     */
    private void clickSubmit() {
        String strDi = mBtnDi.getText().toString().trim();
        String strType = mBtnShijian.getText().toString().trim();
        etContent = mEtContent.getText().toString().trim();
        // 判断
        if (strDi.equals("请选择") || strType.equals("请选择") || !EmptyUtils.isNotEmpty(etContent)) {
            if (strDi.equals("请选择")) {
                ToastUtils.showLongToast("请选择时间发生地");
            } else if (strType.equals("请选择")) {
                ToastUtils.showLongToast("请选择事件类型");
            } else if (etContent.isEmpty()) {
                ToastUtils.showLongToast("请输入事件内容");
            }
        } else {
            // The loading dialog shown here is dismissed when the event is accepted, when its
            // submission fails or when an image upload fails.
            if (NetworkUtils.isConnected()) {
                showLoadingDialog();
                // With no images, upImage sends the event at once; otherwise the event is sent
                // from the last upload callback.
                upImage();
            } else {
                ToastUtils.showLongToast("网络错误");
            }
        }
    }

    /**
     * 上传所有的消息
     */
    private void upAllMsg() {
        // 拼接事件内容
        matchEventCcontent();
        // map
        Map<String, String> map = MapUtils.getElectronAnBaoCollectMap(mLuxianNameId, eventCcontent, eventTime, eventType, routeId, SpFile.getString("id"));
        // 进行网络请求
        XutilsHttp.getInstance().getCache(Constant.ElectronAnBaoCollectUrl, map, true, 1000 * 60, new XutilsHttp.XCallBack() {
            // On success the details of what was sent open, and the form and image lists are
            // reset before the activity closes.
            @Override
            public void onResponse(String result) {
                // The response is parsed as JSON and its integer "code" is read; 0 means the
                // server took the event.
                LogUtils.e(TAG, "上报数据成功" + result);
                // 服务器拒绝（code不为0）和请求失败一样
                if (JSONObject.parseObject(result).getIntValue("code") != 0) {
                    onFail(result);
                    return;
                }
                ToastUtils.showLongToastSafe("上报成功");
                Bundle bundle = new Bundle();
                bundle.putString("Xqcontent", eventCcontent);
                bundle.putString("XqeventLocation", XqeventLocation);
                bundle.putString("XqeventType", XqeventType);
                bundle.putString("Xqphone", Xqphone);
                bundle.putString("Xqluxian", Xqluxian);
                bundle.putString("Xqname", Xqname);
                bundle.putString("Xqtime", Xqtime);
                // The bundle carries eventCcontent, so the details screen gets the text with the
                // image paths joined on.
                ActivityUtils.hrefActivity(Activity_Electron_Collect.this, new Activity_Electron_Collect_Xq(), bundle, 0);
                // 清空数据
                clearAll();
                dismissLoadingDialog();
                finish();
            }

            // On failure a toast is shown and the loading dialog closed; the activity stays open
            // with the entries still filled in.
            @Override
            public void onFail(String result) {
                ToastUtils.showLongToastSafe("上报失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 清除数据
     */
    private void clearAll() {
        // These texts go back to the "请选择" sentinel that clickSubmit checks.
        mBtnDi.setText("请选择");;
        mBtnShijian.setText("请选择");
        mEtContent.setText("");
        dataList.clear();
        adapter.update(dataList);
        // Puts the add-picture cell back after the clear so the grid still offers adding images.
        dataList.addLast(null);
        imgUrl ="";
        imgNetUrl = "";
        imgList.clear();
    }

    private void matchEventCcontent() {
        // For text "text" and paths "p1,p2" the result is "text$$$p1,p2"; with no uploaded paths
        // only the text is sent.
        if (EmptyUtils.isNotEmpty(imgNetUrl)) {
            StringBuffer buffer = new StringBuffer("");
            buffer.append(etContent)
                    .append("$$$")
                    .append(imgNetUrl);
            eventCcontent = buffer.toString();
        } else {
            eventCcontent = etContent;
        }
    }

    /**
     * 处理图片
     */
    private void matchnowStr() {
        // Joins with commas and no trailing comma: [x, y] gives "x,y", one path gives that path
        // alone, and an empty list gives "".
        StringBuffer buffer = new StringBuffer("");
        for (int i = 0; i < imgList.size(); i++) {
            if (i != imgList.size() - 1) {
                buffer.append(imgList.get(i)).append(",");
            } else {
                buffer.append(imgList.get(i));
            }
        }
        imgUrl = buffer.toString();
        LogUtils.e(TAG, "图片地址字符" + imgUrl);
    }

    /**
     * 上传图片
     */
    private void upImage() {
        // Each picked image is uploaded on its own request. The event itself is sent only after
        // every image has returned a server path. Paths of an earlier, failed attempt are dropped.
        imgNetUrl = "";
        matchnowStr();
        // An empty imgUrl means no images are attached, so the event is sent directly.
        if (EmptyUtils.isNotEmpty(imgUrl)) {
            String[] split = imgUrl.split(","); // 是总共的图片imgUrl
            Imgsize  = split.length; //判断要上传多少次 防止异步， 要判断图片长度是否相等
            if (NetworkUtils.isConnected()) {
                for (int i = 0; i < Imgsize; i++) {
                    LogUtils.e(TAG, "图片地址--->" + split[i]);
                    // Each local path becomes a File through UpFileUtils before it is uploaded.
                    File file = UpFileUtils.getFileformpathandsave(split[i]);
                    XutilsHttp.getInstance().upLoadFile(Constant.uPFileUrl, file, new XutilsHttp.XCallBack() {
                        @Override
                        public void onResponse(String result) {
                            LogUtils.e(TAG, "图片上传成功" + result);
                            // 解析拼接imgNetUrl
                             try {
                                 JSONObject json = JSONObject.parseObject(result);
                                 String filePath = json.getString("filePath");
                                 // The first path is stored as is; later ones are added after a
                                 // comma.
                                 if (imgNetUrl.length()==0){
                                     imgNetUrl = filePath;
                                 }else{
                                     imgNetUrl = imgNetUrl + "," + filePath;
                                 }

                                 // With Imgsize 3, the responses give "p1", then "p1,p2", then
                                 // "p1,p2,p3"; only the third has three parts and sends the event.
                                 // With Imgsize 1 the first response sends it. upAllMsg runs on a
                                 // new thread.
                                 if ((imgNetUrl.contains(",")&&(imgNetUrl.split(",").length ==Imgsize))||Imgsize==1){
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    upAllMsg();
                                                }
                                            }).start();
                                 }
                             } catch (Exception e) {
                                 // A response that cannot be parsed is only printed and adds no
                                 // path, so it does not count toward Imgsize.
                                 e.printStackTrace();
                             }
                        }

                        @Override
                        public void onFail(String result) {
                            // A failed upload closes the loading dialog without a toast.
                            dismissLoadingDialog();
                        }
                    });
                }
            } else {
                // Only the dialog from clickSubmit stays open here, since no upload was started.
                ToastUtils.showLongToast("请检查网络状态");
            }
        } else {
            upAllMsg();
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_di:
                // The popup lists mTwoBeanList; the chosen stop's name is shown and kept for the
                // details screen, and its key becomes mLuxianNameId.
                Pop_Collect_Locaton.showBottomPopupWindow(Activity_Electron_Collect.this, mBtnDi, mTwoBeanList, mTwoBean, new Pop_Collect_Locaton.Location() {
                    @Override
                    public void getData(TwoBean location) {
                        mBtnDi.setText(location.getName());
                        XqeventLocation =location.getName();
                        mLuxianNameId = location.getKey();
                        LogUtils.e(TAG, "你选择的事件发生地-->" + XqeventLocation + "id-->" + mLuxianNameId );
                    }
                });
                break;
            case R.id.btn_typeshijian:
                // The chosen type's name is shown and kept for the details screen; its skey
                // becomes eventType.
                Pop_Collect_Type.showBottomPopupWindow(Activity_Electron_Collect.this, mBtnShijian, mPopBean, new Pop_Collect_Type.Location() {
                    @Override
                    public void getData(PopBean location) {
                        mBtnShijian.setText(location.getName());
                        XqeventType = location.getName();
                        eventType = location.getSkey();
                        LogUtils.e(TAG, "------"+XqeventType+"---"+eventType);
                    }
                });


                break;
            case R.id.ac_electron_tv_cancle: // 取消
                LogUtils.e(TAG, "点击取消");
                // Clears the form and the image lists before closing; nothing is sent.
                clearAll();
                finish();
                break;
            case R.id.ac_electron_tv_queding: // 确定
                LogUtils.e(TAG, "点击提交");
                // 点击事件
                clickSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles both the camera photo and a single picked image, since both use
        // SELECT_IMAGE_RESULT_CODE.
        if (requestCode == SELECT_IMAGE_RESULT_CODE && resultCode == RESULT_OK) {
            String imagePath = "";
            // The camera writes to the file given as EXTRA_OUTPUT and can return no uri, so the
            // path saved in takePhoto is used.
            if (data == null || data.getData() == null) {
                imagePath = mImagePath;
            } else {
                Uri uri = data.getData();

                //查询我们需要的数据
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                // A cursor means the resolver knows this uri; without one ImageUtils.getUri builds
                // another from the intent before the file path is looked up.
                if (cursor != null) {
                    cursor.close();
                } else {
                    uri = ImageUtils.getUri(this, data);
                }
                imagePath = ImageUtils.getFilePathByFileUri(this, uri);
            }
            // Added at the front of both lists, so the null cell stays last and indices match.
            imgList.addFirst(imagePath);
            dataList.addFirst(imagePath);
            adapter.update(dataList);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            // Paths are joined with commas and split again. The selection also holds the images
            // picked before (origin), which are skipped. The loop then puts each new one at the
            // front, so the last selected image ends up first.
            for (String p : mSelectPath) {
                sb.append(p);
                sb.append(",");
            }
            // The selector returns the whole selection, including images already picked, so paths
            // already in imgList are skipped below.
            String[] split = sb.toString().split(",");

            for (int i = 0; i < split.length; i++) {
                if (imgList.contains(split[i])) continue;
                // 地址imgList
                imgList.addFirst(split[i]);
                // 数据dataList
                dataList.addFirst(split[i]);
            }
            adapter.update(dataList);
        }
    }

    /**
     * 选择图片
     */
    public void showPicturePopupWindow() {
        // The popup closes itself first, then starts the camera or the multi-image picker.
        menuWindow = new SelectPicPopupWindow(Activity_Electron_Collect.this, new View.OnClickListener() {

            public void onClick(View v) {
                menuWindow.dismiss();
                switch (v.getId()) {
                    case R.id.takePhotoBtn:
                        takePhoto();
                        break;
                    case R.id.pickPhotoBtn:
                        pickImage();
                        break;
                    default:
                        break;
                }
            }
        });
        //显示窗口
        menuWindow.showAtLocation(findViewById(R.id.activity_electron_collect), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    private void takePhoto() {
        // The photo is stored only when external storage is mounted; otherwise a toast is shown.
        String status = Environment.getExternalStorageState();
        //判断是否有SD卡
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            //storage/sdcard/Android/data/你的应用的包名/files/Pictures
            String imagePhotoDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // Files are named by time to the second, "yyyyMMddHHmmss.jpg", in the app's external
            // pictures folder.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA); // 格式化时间
            String timestamps = "/" + formatter.format(new Date()) + ".jpg"; // 照片名称
            File imageFile = new File(imagePhotoDir, timestamps);// 创建照片文件
            mImagePath = imageFile.getAbsolutePath();
            Uri imageFileUri = Uri.fromFile(imageFile);// 获得文件Uri
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
        } else {
            Toast.makeText(this, "内存卡不存在!", Toast.LENGTH_LONG).show();
        }
    }

    private void pickPhoto() {
        // Opens the system picker for any image type; the result comes back under
        // SELECT_IMAGE_RESULT_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
    }

    public void setOnFragmentResult(OnFragmentResult onFragmentResult) {
        mOnFragmentResult = onFragmentResult;
    }

    /**
     * Without read permission, it asks for it and stops here; the grant callback calls pickImage
     * again.
     */
    private void pickImage() {
        // 动态申请读取存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            requestPermission(
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            int count = 5;
            if (EmptyUtils.isNotEmpty(imgList)) {
                // Up to five images in all: with 2 attached, the selector allows 3 more.
                count = 5 - imgList.size(); // 判断数据长度
            }
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(false);
            selector.count(count);
            selector.multi();
            // The previous selection goes to the selector as origin, which is why onActivityResult
            // skips paths already in imgList.
            selector.origin(mSelectPath);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When Android says a rationale should be shown, a dialog explains it first and OK asks
        // for the permission; cancel does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(Activity_Electron_Collect.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only a grant retries pickImage; a denial ends the pick with no message.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }
}
