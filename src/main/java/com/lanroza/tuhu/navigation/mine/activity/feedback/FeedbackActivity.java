/*
 * Builds the help-and-feedback form: the user picks a question type and an occurrence time, adds
 * up to five photos and a phone number, then submits through FeedbackViewModel. initViewId wires
 * the views, builds the type list and both grids, and prefills the form when the type extra is
 * "fromAnalysis", so the injected fields must be set before it runs. Results come back through two
 * LiveData observers, one for the submit reply and one for the help-video list shown in a
 * four-column grid. The chosen question type arrives as an event bus message, which sets
 * mFeedbackType, the id actually sent on submit.
 */
package com.lanroza.tuhu.navigation.mine.activity.feedback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanroza.lib_base.base.CommonToolbar;
import com.lanroza.lib_base.bean.CommonInfoBean;
import com.lanroza.lib_base.eventbus.BusIEvent;
import com.lanroza.lib_base.eventbus.IEventID;
import com.lanroza.lib_base.utils.GlideEngine;
import com.lanroza.lib_base.utils.StringUtil;
import com.lanroza.lib_base.utils.TimeUtils;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.lib_base.utils.keyboard.PreventKeyboardBlockUtil;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseDialog;
import com.lanroza.tuhu.base.BaseFragmentActivity;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.ImageManager;
import com.lanroza.tuhu.common.utils.DialogUtil;
import com.lanroza.tuhu.common.view.EditView;
import com.lanroza.tuhu.http.request.FeedbackRequest;
import com.lanroza.tuhu.http.response.FeedbackResponse;
import com.lanroza.tuhu.http.response.FeedbackVideoResponse;
import com.lanroza.tuhu.navigation.mine.activity.VideoViewActivity;
import com.lanroza.tuhu.navigation.mine.adapter.PictureSelectAdapter;
import com.lanroza.tuhu.navigation.mine.adapter.RecyclerItemDecorationByGrid;
import com.lanroza.tuhu.navigation.mine.adapter.VideoAdapter;
import com.lanroza.tuhu.navigation.mine.bean.VideoAndFeedbackEntity;
import com.lanroza.tuhu.navigation.mine.viewmodel.FeedbackViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener, EditView.EditItemViewClickListener {
    private CommonToolbar mToolbar;
    private EditView mEtvQuestionType, mEtvLicense, mEtvOccurTime, mEtvPhoneNumber;
    private PictureSelectAdapter mPictureSelectAdapter;
    private TextView mTvPictureNumber, mTvHistory;
    /**
     * Photos picked so far, in selection order. The adapter, the preview and the upload path list
     * all share it, and showTakePhoto keeps it to five.
     */
    private ArrayList<LocalMedia> selectImageList = new ArrayList<>();
    private AppCompatEditText mEtDetailQuestion;
    private Button mBtnSubmit;
    private RecyclerView mRecyclerView, mRecyclerViewPicture;
    private FeedbackViewModel mFeedbackViewModel;
    private String[] mTitle;
    private List<VideoAndFeedbackEntity> mVideoEntityList;
    private VideoAdapter mVideoAdapter;
    private CommonInfoBean mCommonInfoBean;
    private List<CommonInfoBean.DataBean> mFeedBackTypeList;
    /**
     * Only the fromAnalysis prefill or onEventReceive sets this; otherwise it stays null and
     * feedBack sends it as it is.
     */
    private String mFeedbackType;//问题类型ID
    /**
     * Ids parallel to R.array.title by index: initData pairs title i with id i, so the title array
     * may have at most ten entries.
     */
    private String[] feedType = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "010"};
    /**
     * Indices handed to the date picker's setDisplayType; filled once in initData.
     */
    private List<Integer> disPlayList = new ArrayList<>();
    private ImageView mIvTel;
    /**
     * Filled from intent extras by the ARouter injector; null when the extra is absent.
     */
    @Autowired
    String type;
    @Autowired
    String licensePlate;
    @Autowired
    String detail;

    @Override
    protected void initViewId() {
        mToolbar = findViewById(R.id.toolbar);
        mEtvQuestionType = findViewById(R.id.etv_question_type);
        mEtvLicense = findViewById(R.id.etv_license);
        mEtvOccurTime = findViewById(R.id.etv_occur_time);
        mEtDetailQuestion = findViewById(R.id.et_detail_question);
        mRecyclerViewPicture = findViewById(R.id.recyclerViewPicture);
        mTvPictureNumber = findViewById(R.id.tv_picture_number);
        mEtvPhoneNumber = findViewById(R.id.etv_phone_number);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mRecyclerView = findViewById(R.id.recyclerView);
        mIvTel = findViewById(R.id.iv_tel);
        mTvHistory = findViewById(R.id.tv_history);
        mToolbar.init(this, "帮助与反馈");
        // initData must run first: it builds mCommonInfoBean for the type picker and disPlayList
        // for the time picker.
        initData();
        initRecyclerView();
        initVideoRecyclerView();

        mEtvQuestionType.setOnEditItemViewClickListener(this);

        mEtvOccurTime.setOnEditItemViewClickListener(this);

        mBtnSubmit.setOnClickListener(view -> {
            feedBack();
        });

        mIvTel.setOnClickListener(view -> DialogUtil.getInstance().showPhoneDialog(FeedbackActivity.this));

        mTvHistory.setOnClickListener(view -> startActivity(new Intent(FeedbackActivity.this, FeedbackHistoryActivity.class)));

        // Prefill from the analysis screen: license, current time, a fixed type label and detail
        // text. The id "04" is the fourth entry of feedType, so the submit carries a type even
        // though no selection event arrived.
        if ("fromAnalysis".equals(type)) {
            mEtvLicense.setCenterText(licensePlate);
            mEtvOccurTime.setCenterText(TimeUtils.currentDatetime());
            mEtvQuestionType.setCenterText("售后问题");
            mEtDetailQuestion.setText(detail);
            mFeedbackType = "04";
        }
    }

    /**
     * Validation stops at the first failing check with a toast, in this order: type, time, empty
     * phone, phone format. License plate and description are sent as they are, even if empty. For
     * example, a filled form with phone "123" passes the first three checks and stops at the
     * format check.
     */
    private void feedBack() {
        if (TextUtils.isEmpty(mEtvQuestionType.getText())) {
            ToastUtils.showByBackAtWhere(this, "请选择问题类型");
            return;
        }

        if (TextUtils.isEmpty(mEtvOccurTime.getText())) {
            ToastUtils.showByBackAtWhere(this, "请选择发生时间");
            return;
        }

        if (TextUtils.isEmpty(mEtvPhoneNumber.getText())) {
            ToastUtils.showByBackAtWhere(this, "请输入联系电话 ");
            return;
        }

        if (!StringUtil.checkPhoneNumber(mEtvPhoneNumber.getText())){
            ToastUtils.showByBackAtWhere(this, "手机号码不合法");
            return;
        }

        FeedbackRequest request = new FeedbackRequest();
        // The type sent is mFeedbackType, not the label shown in mEtvQuestionType.
        request.setType(mFeedbackType);
        request.setContactInformation(mEtvPhoneNumber.getText());
        request.setDescription(mEtDetailQuestion.getText().toString());
        request.setTimeOfOccurrence(mEtvOccurTime.getText());
        request.setLicensePlate(mEtvLicense.getText());

        // Paths follow selection order; each compressed copy, or the original, is uploaded.
        ArrayList<String> list = new ArrayList<>();
        for (LocalMedia media : selectImageList) {
            String compressPath = TextUtils.isEmpty(media.getCompressPath())
                    ? media.getRealPath() : media.getCompressPath(); // 获取压缩路径
            list.add(compressPath);
        }


        // The reply arrives later through getFeedbackResponseLiveData, observed in
        // setViewLiveData.
        mFeedbackViewModel.submitFeedback(list, request);


    }

    private void initData() {
        mTitle = getResources().getStringArray(R.array.title);
        mFeedBackTypeList = new ArrayList<>();
        mCommonInfoBean = new CommonInfoBean();
        mCommonInfoBean.setTitle("问题类型");
        for (int i = 0; i < mTitle.length; i++) {
            CommonInfoBean.DataBean dataBean = new CommonInfoBean.DataBean();
            dataBean.setType(mTitle[i]);
            dataBean.setId(feedType[i]);
            mFeedBackTypeList.add(dataBean);
        }
        mCommonInfoBean.setDataList(mFeedBackTypeList);
        // Cleared first so a second initData call doesn't duplicate the entries.
        disPlayList.clear();
        disPlayList.add(0);
        disPlayList.add(1);
        disPlayList.add(2);
        disPlayList.add(3);
        disPlayList.add(4);
        disPlayList.add(5);
    }

    private void initVideoRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // mVideoEntityList is still null here unless the video reply already arrived; the observer
        // later swaps in the list with setNewInstance.
        mVideoAdapter = new VideoAdapter(R.layout.item_video, mVideoEntityList);
        mRecyclerView.setAdapter(mVideoAdapter);
        mVideoAdapter.notifyDataSetChanged();
        mVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while no list is loaded; position indexes the same list the adapter
                // holds.
                if (mVideoEntityList == null || mVideoEntityList.isEmpty()) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("url", mVideoEntityList.get(position).getVideoUrl());
                intent.putExtra("videoName", mVideoEntityList.get(position).getVideoName());
                intent.setClass(FeedbackActivity.this, VideoViewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViewModel() {
        mFeedbackViewModel = getViewModel(FeedbackViewModel.class, this);
        // The request goes out before the observers are attached. LiveData hands its latest value
        // to a new observer, so an early reply is not lost.
        mFeedbackViewModel.getFeedbackVideoList();
        setViewLiveData();
    }

    private void setViewLiveData() {
        mFeedbackViewModel.getFeedbackResponseLiveData().observe(this, new Observer<FeedbackResponse>() {
            @Override
            public void onChanged(FeedbackResponse feedbackResponse) {
                // A null reply counts as a failed submit.
                if (feedbackResponse == null) {
                    Toast.makeText(baseAct, "提交反馈失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (feedbackResponse.getCode() == 200 && feedbackResponse.getCode() == 200) {
                    // A 200 code opens the success dialog, whose buttons decide whether the screen
                    // closes.
                    showFeedbackSuccessDialog();
                } else {
                    // Any other code shows the server's message.
                    Toast.makeText(baseAct, feedbackResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });


        mFeedbackViewModel.getFeedbackVideoResponseMutableLiveData().observe(this, new Observer<FeedbackVideoResponse>() {
            @Override
            public void onChanged(FeedbackVideoResponse feedbackVideoResponse) {
                if (feedbackVideoResponse == null)
                    return;
                // A null, failed or empty reply leaves the current video list untouched.
                if (feedbackVideoResponse.getCode() == 200 && feedbackVideoResponse.getData() != null && !feedbackVideoResponse.getData().isEmpty()) {
                    mVideoEntityList = new ArrayList<>();
                    VideoAndFeedbackEntity videoAndFeedbackEntity = null;
                    for (FeedbackVideoResponse.DataBean dataBean : feedbackVideoResponse.getData()) {
                        videoAndFeedbackEntity = new VideoAndFeedbackEntity();
                        videoAndFeedbackEntity.setVideoName(dataBean.getVideoName());
                        videoAndFeedbackEntity.setVideoUrl(dataBean.getVideoUrl());
                        videoAndFeedbackEntity.setIcon(dataBean.getIcon());
                        mVideoEntityList.add(videoAndFeedbackEntity);
                    }

                    // The adapter may not exist yet; then the list stays in mVideoEntityList and
                    // initVideoRecyclerView picks it up.
                    if (mVideoAdapter != null) {
                        mVideoAdapter.setNewInstance(mVideoEntityList);
                        mVideoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void initRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        mRecyclerViewPicture.setLayoutManager(mLayoutManager);
        mRecyclerViewPicture.addItemDecoration(new RecyclerItemDecorationByGrid(3, 3));
        mPictureSelectAdapter = new PictureSelectAdapter(this, myOnAddPicClickListener);
        mRecyclerViewPicture.setAdapter(mPictureSelectAdapter);
        mPictureSelectAdapter.setOnItemClickListener(new PictureSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens at the tapped position over selectImageList; taps do nothing while
                // no photo is chosen.
                if (selectImageList.size() > 0) {
                    PictureSelector.create(FeedbackActivity.this)
                            .openPreview()
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .startActivityPreview(position, true, selectImageList);
                }
            }
        });

        mPictureSelectAdapter.setOnDataChangeListener(new PictureSelectAdapter.OnDataChangeListener() {
            @Override
            public void notifyItemRemoved(int position, List<LocalMedia> selectMedia) {
                // Keeps the counter in step after the adapter removes a photo; for example,
                // removing one of three shows "2/5".
                mTvPictureNumber.setText(selectMedia.size() + "/5");
            }
        });
        mPictureSelectAdapter.notifyDataSetChanged();
    }

    private PictureSelectAdapter.OnAddPicClickListener myOnAddPicClickListener = () -> showTakePhoto();

    private void showTakePhoto() {
        // Asks only for the remaining slots: with two photos chosen, up to 3 more can be picked.
        ImageManager.takePhoto(this, selectImageList != null ? 5 - selectImageList.size() : 5, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> list) {
                // New picks are appended after earlier ones, so the upload order is the selection
                // order.
                selectImageList.addAll(list);
                if (mPictureSelectAdapter != null) {
                    mPictureSelectAdapter.setList(selectImageList);
                    mPictureSelectAdapter.notifyDataSetChanged();
                    mTvPictureNumber.setText(selectImageList.size() + "/" + 5);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; any other id is ignored.
        if (v.getId() == R.id.etv_question_type) {
            ARouterManager.jump2CommonSelectedActivity(mCommonInfoBean);
        } else if (v.getId() == R.id.etv_occur_time) {
            showTimePickerDialog();
        }
    }

    private void showTimePickerDialog() {
        // The range runs from TimeUtils.getMonth(-6) up to the current time, so a future time
        // can't be chosen.
        new CardDatePickerDialog.Builder(this)
                .setTitle("请选择时间")
                .setDisplayType(disPlayList)
                .setBackGroundModel(2)
                .showBackNow(false)
                .setPickerLayout(0)
                .setMinTime(TimeUtils.getMonth(-6).getTimeInMillis())
                .setMaxTime(System.currentTimeMillis())
                .setDefaultTime(0L)
                .showDateLabel(true)
                .setWrapSelectorWheel(false)
                .showFocusDateInfo(false)
                .setOnChoose("确定", (timeInMillis) -> {
                    mEtvOccurTime.setCenterText(TimeUtils.millisecondToString(timeInMillis));
                    // Returns null because the chooser callback must return a value.
                    return null;
                }).build().show();
    }


    private void showFeedbackSuccessDialog() {
        BaseDialog mDialog = BaseDialog.showDialog(this, R.layout.view_feedbcak_success)
                .setOnTouchOutside(false)
                .setDialogLocation(Gravity.CENTER, 0, 0);
        TextView textView = mDialog.findViewById(R.id.tv_sure);
        ImageView ivClose = mDialog.findViewById(R.id.iv_close);
        // Confirm closes the activity and then dismisses the dialog.
        textView.setOnClickListener(view -> {
            finish();
            mDialog.dismiss();
        });

        ivClose.setOnClickListener(view -> {
            // Close keeps the user on the form and clears four fields. Photos, phone number and
            // mFeedbackType keep their values, so a second submit reuses the old type id.
            mEtvQuestionType.setCenterText("");
            mEtvLicense.setCenterText("");
            mEtvOccurTime.setCenterText("");
            mEtDetailQuestion.setText("");
            mDialog.dismiss();
        });
        mDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the keyboard helper when the screen leaves the foreground.
        PreventKeyboardBlockUtil.getInstance(this).unRegister();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(BusIEvent record) {
        // Other event ids are ignored. This one carries a CommonInfoBean.DataBean: its id is what
        // feedBack sends, and its label is only displayed.
        if (record.getEventId() == IEventID.POST_ITEM_SELECTED) {
            CommonInfoBean.DataBean dataBean = (CommonInfoBean.DataBean) record.getObj();
            mFeedbackType = dataBean.getId();
            mEtvQuestionType.setCenterText(dataBean.getType());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
