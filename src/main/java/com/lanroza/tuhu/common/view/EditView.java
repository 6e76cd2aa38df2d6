/*
 * A form row that combines an optional left title, icons, a text field and an image preview area,
 * set up from XML attributes. The two-argument constructor reads the attributes into fields,
 * inflates the row layout into this LinearLayout and calls initView, which binds the child views
 * and applies each field through the private setters. Public methods then change visibility, text
 * and icons at runtime. Text changes, icon clicks and preview deletion go to one
 * OnEditItemListener tagged with this view's id, while selPhoto and selAvatar rewire the right
 * icon to pick images and keep the chosen paths in imageUrls and selectImageList.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lanroza.lib_base.utils.GlideEngine;
import com.lanroza.lib_base.utils.SizeUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.common.manager.ARouterManager;
import com.lanroza.tuhu.common.manager.ImageManager;

import java.util.ArrayList;

/**
 * @description : 视图
 */
public class EditView extends LinearLayout {

    /**
     * Resource ids read from attributes; 0 means the attribute was absent, and the matching setter
     * then keeps what the layout defines.
     */
    private int leftIconResId;
    private int rightIconResId;
    private int rightSubIconResId;
    /**
     * leftTextColor and the center color fields hold color resource ids, resolved to actual colors
     * later with ContextCompat.getColor.
     */
    private int leftTextColor;
    /**
     * centerText and centerTextHint are string resource ids, passed straight to setText(int) and
     * setHint(int).
     */
    private int centerText;
    private int centerTextHint;
    private int centerTextColor;
    private int centerTextHintColor;
    private boolean isHideRightSubIcon;
    private boolean isHideLefImage;

    private CharSequence leftText;
    private EditText mEtContent;
    private ConstraintLayout mConstrainLayout;
    private ImageView mIvPreImage;
    private ImageView mIvDelete;
    private ImageView mIvSubRightImage;
    private ImageView mIvRightImage;
    private View mViewBottomLine;
    private TextView mTvEssential;
    private boolean isHideRightIcon;
    private boolean isHideLeftText;
    private boolean isEditable;
    private boolean isTextBold;
    private Context mContext;
    private TextView mTvLeftTitle;
    private ImageView mIvLeftImage;
    private RelativeLayout mRelativeImage;
    private boolean isHidePreviewImage;
    private boolean isHideEditView;
    private int mInputType;
    /**
     * Comma-joined paths of the chosen images, or the string given to showPreImg or setAvatar; the
     * preview click passes it on when selectImageList is empty.
     */
    private String imageUrls;
    /**
     * Media from the latest selPhoto or selAvatar result; each pick replaces the list rather than
     * adding to it.
     */
    private ArrayList<LocalMedia> selectImageList;
    private OnEditItemListener onEditItemListener;
    private boolean isHideLeftTitle;
    private EditItemViewClickListener editItemViewClickListener;
    private boolean isHideBottomLine;
    /**
     * When true, onInterceptTouchEvent takes every touch from the children, so the whole row acts
     * as one click target.
     */
    private boolean isInterceptTouch;

    /**
     * Only the two-argument constructor inflates the layout and calls initView; with this one the
     * child view fields stay null.
     */
    public EditView(Context context) {
        super(context);
        selectImageList = new ArrayList<>();
        this.mContext = context;
    }

    public EditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        selectImageList = new ArrayList<>();
        this.mContext = context;
        // Defaults when an attribute is absent: right icon shown, essential marker, second right
        // icon, left image and preview hidden, field shown and editable, title shown and bold.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.EditView, 0, 0);
        isHideRightIcon = styledAttributes.getBoolean(
                R.styleable.EditView_isHideRightIcon,false);//获取是否需要右边图标,true不需要,false需要，默认false
        isHideLeftText = styledAttributes.getBoolean(
                R.styleable.EditView_isHideLeftText,true);//获取左边文本是否隐藏，true隐藏，false不隐藏，默认true
        isHideRightSubIcon = styledAttributes.getBoolean(
                R.styleable.EditView_isHideRightSubIcon,true);//获取是否需要右边第二个图标:true隐藏，false不隐藏，默认true
        isHideLefImage = styledAttributes.getBoolean(
                R.styleable.EditView_isHideLefImage,true);//获取是否隐藏左侧图片
        isHidePreviewImage = styledAttributes.getBoolean(
                R.styleable.EditView_isHidePreviewImage,true);//默认隐藏
        //获取右边图标id
        rightIconResId = styledAttributes.getResourceId(R.styleable.EditView_rightIconResId, 0);
        //获取右边第二个图标id
        rightSubIconResId = styledAttributes.getResourceId(R.styleable.EditView_rightSubIconRes, 0);
        //获取左边图标id
        leftIconResId = styledAttributes.getResourceId(R.styleable.EditView_leftIconRes, 0);
        //获取左边文本信息
        leftText = styledAttributes.getText(R.styleable.EditView_leftText);
        //获取左边文本颜色
        leftTextColor = styledAttributes.getResourceId(
                R.styleable.EditView_leftTextColor, 0);
        //获取中间文本信息
        centerText = styledAttributes.getResourceId(
                R.styleable.EditView_centerText, 0);
        //获取中间文本颜色
        centerTextColor = styledAttributes.getResourceId(
                R.styleable.EditView_centerTextColor, 0);
        //获取中间文本提示
        centerTextHint = styledAttributes.getResourceId(
                R.styleable.EditView_centerTextHint, 0);
        centerTextHintColor = styledAttributes.getResourceId(
                R.styleable.EditView_centerTextHintColor, 0);
        isEditable = styledAttributes.getBoolean(
                R.styleable.EditView_isEditable,true);//获取是否可编辑,默认true
        isTextBold = styledAttributes.getBoolean(
                R.styleable.EditView_isTextBold,true);
        //false显示，true隐藏
        isHideLeftTitle = styledAttributes.getBoolean(
                R.styleable.EditView_isHideLeftTitle,false);
        //false显示，true隐藏
        isHideEditView = styledAttributes.getBoolean(
                R.styleable.EditView_isHideEditView, false);
        // Without android:inputType the field takes plain text with multiple lines allowed.
        mInputType = styledAttributes.getInt(
                R.styleable.EditView_android_inputType,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Inflating with this as root attaches the layout's children here, which must happen
        // before initView looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.layout_edit_item_view, this);
        initView();
        // initView reads only the copied fields, never the TypedArray, so recycling after it is
        // fine.
        styledAttributes.recycle();
    }

    private void initView() {
        mTvEssential = findViewById(R.id.tv_essential);
        // The isHideLeftText flag drives the essential marker; INVISIBLE, unlike the GONE used
        // elsewhere, keeps the marker's space in the layout.
        mTvEssential.setVisibility(isHideLeftText ? INVISIBLE : VISIBLE);
        mTvLeftTitle = findViewById(R.id.tv_leftTitle);
        mEtContent = findViewById(R.id.et_content);
        mConstrainLayout = findViewById(R.id.constrainLayout);
        mRelativeImage = findViewById(R.id.relative_image);
        mIvPreImage = findViewById(R.id.iv_pre_image);
        mIvDelete = findViewById(R.id.iv_delete);
        mIvSubRightImage = findViewById(R.id.iv_sub_rightImage);
        mIvRightImage = findViewById(R.id.iv_rightImage);
        mViewBottomLine = findViewById(R.id.view_bottom_line);
        mIvLeftImage = findViewById(R.id.iv_left_image);
        mIvSubRightImage.setVisibility(isHideRightSubIcon ? GONE : VISIBLE);
        mIvRightImage.setVisibility(isHideRightIcon ? GONE : VISIBLE);
        mConstrainLayout.setVisibility(isHidePreviewImage ? GONE : VISIBLE);
        // Disabling and removing focus together keep the field from taking input when isEditable
        // is false.
        mEtContent.setEnabled(isEditable);
        mEtContent.setFocusable(isEditable);
        mEtContent.setVisibility(isHideEditView ? GONE : VISIBLE);
        hiddenRight(isHideRightIcon);
        hiddenSubRight(isHideRightSubIcon);
        // Each resource setter returns early when its id is 0, leaving the layout's own image,
        // text or color in place.
        setRightImageResource();
        setRightSubImageResource();
        setLeftTvText();
        setCenterTextHint();
        setCenterText();
        setLeftTextColor();
        setCenterTextColor();
        setCenterTextHintColor();
        // Listeners are attached once here; they read onEditItemListener at event time, so setting
        // it later still takes effect.
        setViewListener();
        hiddenLeftImage(isHideLefImage);
        setLeftTextStyle();
        setInputType();
        setLeftImage();
        hideLeftTitle(isHideLeftTitle);
    }

    //设置最大长度
    public void setMaxContentLength(int length) {
        // Replaces every existing filter with one length cap, e.g. 20 keeps typed or pasted input
        // from going past 20 chars.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    //隐藏提示
    public void hideLeftTitle(boolean isGone) {
        // The null check covers calls on a view whose children were never bound.
        if (mTvLeftTitle != null) {
            if (isGone) {
                mTvLeftTitle.setVisibility(GONE);
            }else {
                mTvLeftTitle.setVisibility(VISIBLE);
            }
        }
    }

    //设置左侧图片
    private void setLeftImage() {
        if (leftIconResId == 0) {
            return;
        }
        mIvLeftImage.setImageResource(leftIconResId);
    }

    public ImageView getLeftImage() {
        return mIvLeftImage;
    }

    private void setInputType() {
        // Applies the inputType read from attributes; the public overload below changes it at
        // runtime.
        mEtContent.setInputType(mInputType);
    }

    public void setInputType(int inputType) {
        mEtContent.setInputType(inputType);
    }

    //限制表情
    public void limitEmoji(boolean isLimit) {
        if (isLimit) {
            // Each call with true adds another watcher; false adds nothing and removes no watcher
            // added earlier.
            mEtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = s.toString();
                    // The check covers any high or low surrogate, which means any character
                    // outside the Basic Multilingual Plane, as most emoji are. setText fires this
                    // watcher again, so the last char keeps being cut until no surrogate is left.
                    // The other watchers see each step.
                    if (containsSurrogate(content)) {
                        //如果匹配到表情，就删除表情
                        mEtContent.setText(content.substring(0, content.length() - 1));
                        // Moves the cursor to the end of the shortened text so typing continues
                        // after it.
                        mEtContent.setSelection(mEtContent.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private static boolean containsSurrogate(String content) {
        // Returns at the first high or low surrogate; an empty string gives false.
        for (int i = 0; i < content.length(); i++) {
            if (Character.isSurrogate(content.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private void setLeftTextStyle() {
        mTvLeftTitle.setTypeface(isTextBold ? Typeface.DEFAULT_BOLD :
                Typeface.DEFAULT);
    }

    //获取文本
    public String getText() {
        // Leading and trailing whitespace is dropped, e.g. "  ab " gives "ab", and an empty field
        // gives "".
        return mEtContent.getText().toString().trim();
    }

    private void setViewListener() {
        if (mIvRightImage != null) {
            // A click is forwarded only when a listener is set and the icon is visible; selPhoto
            // and selAvatar replace this click handler with their own.
            mIvRightImage.setOnClickListener(v -> {
                if (onEditItemListener != null) {
                    if (mIvRightImage.getVisibility() == VISIBLE) {
                        onEditItemListener.rightImageClickListener(getId());
                    }
                }
            });
        }
        if (mIvSubRightImage != null) {
            mIvSubRightImage.setOnClickListener(v -> {
                if (onEditItemListener != null) {
                    if (mIvSubRightImage.getVisibility() == VISIBLE) {
                        onEditItemListener.rightSubImageClickListener(getId());
                    }
                }
            });
        }
        if (mIvDelete != null) {
            mIvDelete.setOnClickListener(v -> {
                if (onEditItemListener != null) {
                    // Only a visible preview is hidden and reported, so onDelete fires once per
                    // shown preview; selPhoto replaces this handler.
                    if (mConstrainLayout.getVisibility() == VISIBLE) {
                        mConstrainLayout.setVisibility(GONE);
                        onEditItemListener.onDelete(getId());
                    }
                }
            });
        }
        //监听输入框
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onEditItemListener != null) {
                    onEditItemListener.beforeTextChanged(getId(), s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onEditItemListener != null) {
                    onEditItemListener.onTextChanged(getId(), s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditItemListener != null) {
                    onEditItemListener.afterTextChanged(getId(), s);
                }
            }
        });
    }

    public void hiddenRight(boolean hide) {
        if (mIvRightImage != null) {
            if (hide) {
                mIvRightImage.setVisibility(GONE);
            }else {
                mIvRightImage.setVisibility(VISIBLE);
            }
        }
    }

    //显示预览图
    public void showPreImg(String imgStr) {
        // Null or empty hides the preview and leaves imageUrls as it was.
        if (TextUtils.isEmpty(imgStr)) {
            mConstrainLayout.setVisibility(GONE);
        }else {
            imageUrls = imgStr;
            mConstrainLayout.setVisibility(VISIBLE);
            // Only the first comma-separated entry is loaded, e.g. "a.jpg,b.jpg" shows a.jpg while
            // imageUrls keeps both.
            ImageManager.showImage(mContext, imgStr.split(",")[0], mIvPreImage);
        }
    }


    public void setPreImageClickListener(OnClickListener listener) {
        // Replaces the preview click handler, including the one selPhoto installs.
        mIvPreImage.setOnClickListener(listener);
    }


    public void hiddenSubRightImageView(boolean hide) {
        if (mIvSubRightImage != null) {
            if (hide) {
                mIvSubRightImage.setVisibility(GONE);
            }else {
                mIvSubRightImage.setVisibility(VISIBLE);
            }
        }
    }

    public void hiddenLeftImage(boolean hide) {
        if (mIvLeftImage != null) {
            if (hide) {
                mIvLeftImage.setVisibility(GONE);
            }else {
                mIvLeftImage.setVisibility(VISIBLE);
            }
        }
    }

    public void hiddenSubRight(boolean hide) {
        if (mIvRightImage != null) {
            if (hide) {
                mIvSubRightImage.setVisibility(GONE);
            }else {
                mIvSubRightImage.setVisibility(VISIBLE);
            }
        }
    }

    private void setCenterTextHintColor() {
        // 0 means no centerTextHintColor attribute; otherwise the id is resolved to a color for
        // this context.
        if (centerTextHintColor == 0) {
            return;
        }
        mEtContent.setHintTextColor(ContextCompat.getColor(mContext, centerTextHintColor));
    }

    private void setLeftTextColor() {
        if (leftTextColor == 0) {
            return;
        }
        mTvLeftTitle.setTextColor(ContextCompat.getColor(mContext, leftTextColor));
    }

    private void setCenterTextColor() {
        if (centerTextColor == 0) {
            return;
        }
        mEtContent.setTextColor(ContextCompat.getColor(mContext, centerTextColor));
    }

    private void setCenterTextHint() {
        if (centerTextHint == 0) {
            return;
        }
        mEtContent.setHint(centerTextHint);
    }

    public void setCenterTextHint(String text) {
        mEtContent.setHint(text);
    }

    public void setCenterText() {
        if (centerText == 0) {
            return;
        }
        // centerText is a string resource id here, resolved by setText(int).
        mEtContent.setText(centerText);
    }

    public void setCenterTextSelection(int selection) {
        // Positions 0 through the text length inclusive are accepted; anything else is ignored
        // instead of reaching setSelection.
        if (selection >= 0 && selection <= mEtContent.getText().length()) {
            //设置光标
            mEtContent.setSelection(selection);
        }
    }

    public void setCenterTextEditable(boolean editable) {
        // Unlike setCenterEditable, this changes only enabled state and leaves focusability as it
        // was.
        mEtContent.setEnabled(editable);
    }

    public void setCenterText(String string) {
        // Null or empty becomes "" so the field is cleared.
        if (TextUtils.isEmpty(string)) {
            string = "";
        }
        mEtContent.setText(string);
    }

    private void setRightImageResource() {
        if (rightIconResId == 0) {
            return;
        }
        mIvRightImage.setImageResource(rightIconResId);
    }

    private void setRightSubImageResource() {
        if (rightSubIconResId == 0) {
            return;
        }
        mIvSubRightImage.setImageResource(rightSubIconResId);
    }

    public ImageView getRightImageView() {
        return mIvRightImage;
    }

    public ImageView getPreImageView() {return mIvPreImage;}


    public ImageView getRightSubImageView() {
        return mIvSubRightImage;
    }

    public EditText getEditText() {
        return mEtContent;
    }

    private void setLeftTvText() {
        mTvLeftTitle.setText(leftText);
    }

    public void setLeftTvText(String text) {
        mTvLeftTitle.setText(text);
    }

    public void setOnEditItemListener(OnEditItemListener onEditItemListener) {
        this.onEditItemListener = onEditItemListener;
    }

    public void setCenterEditable(boolean editable) {
        mEtContent.setEnabled(editable);
        mEtContent.setFocusable(editable);
    }

    public void selPhoto(FragmentActivity activity,int selectedCount, PhotoChooseListener listener) {
        // Showing the icon here overrides isHideRightIcon; the camera icon is used only when no
        // rightIconResId attribute was set.
        mIvRightImage.setVisibility(VISIBLE);
        if (rightIconResId == 0) {
            mIvRightImage.setImageResource(R.mipmap.icon_take_photo);
        }
        // Replaces the click handler from setViewListener, so rightImageClickListener no longer
        // fires for this view.
        mIvRightImage.setOnClickListener(v-> {
            ImageManager.takePhoto(activity, selectedCount, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    selectImageList = result;
                    imageUrls = "";
                    for (int i = 0; i < result.size(); i++) {
                        // Prefers the compressed path and falls back to the real path when the
                        // compressed one is empty.
                        String picUrl = TextUtils.isEmpty(result.get(i).getCompressPath())
                                ? result.get(i).getRealPath() : result.get(i).getCompressPath();
                        // Commas go only between entries, e.g. paths x and y give "x,y", one path
                        // gives "x", none gives "".
                        if (i < result.size() - 1) {
                            imageUrls += picUrl + ",";
                        }else {
                            imageUrls += picUrl;
                        }
                    }
                    // The caller is told even for an empty result, receiving ""; the preview is
                    // shown only when at least one path exists.
                    listener.onChoose(imageUrls);
                    if (!imageUrls.isEmpty()) {
                        showPreImg(imageUrls);
                    }
                }
                @Override
                public void onCancel() {

                }
            });
        });
        // Clears the paths and reports "", but selectImageList keeps the last result, which the
        // preview click still uses first.
        mIvDelete.setOnClickListener((v)-> {
            mConstrainLayout.setVisibility(GONE);
            imageUrls = "";
            listener.onChoose("");
        });
        mIvPreImage.setOnClickListener(v-> {
            // Picked media open in the picker's preview from the first item; otherwise the stored
            // string, such as one passed to showPreImg, goes to the routed preview.
            if (selectImageList != null && !selectImageList.isEmpty()) {
                PictureSelector.create(activity)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .startActivityPreview(0, true, selectImageList);
            }else {
                ARouterManager.jump2Preview(imageUrls);
            }
        });
    }


    public void selAvatar(FragmentActivity activity, PhotoChooseListener listener) {
        mIvRightImage.setVisibility(VISIBLE);
        if (rightIconResId == 0) {
            mIvRightImage.setImageResource(R.drawable.image_avatar_placeholder);
        }
        // The avatar icon is sized to 40 by 40 dp.
        setImageSize(mIvRightImage, 40,40);
        mIvRightImage.setOnClickListener(v-> {
            ImageManager.takePhoto(activity, 1, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    selectImageList = result;
                    // With an empty result imageUrls keeps its earlier value, which is still
                    // reported and shown.
                    if (!result.isEmpty()) {
                        imageUrls = TextUtils.isEmpty(result.get(0).getCompressPath())
                                ? result.get(0).getRealPath() : result.get(0).getCompressPath();
                    }
                    listener.onChoose(imageUrls);
                    // Draws the chosen path as a circle in the right icon, passing the avatar
                    // placeholder drawable along.
                    ImageManager.showCircleImage(activity, imageUrls, mIvRightImage, R.drawable.image_avatar_placeholder);
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }


    public void setImageSize(ImageView imageView, int width, int height) {
        // Reuses the view's existing layout params, so the view must already have them; sizes go
        // through SizeUtils.dp2px and are cast to int.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = (int) SizeUtils.dp2px(width);
        layoutParams.height = (int) SizeUtils.dp2px(height);
        imageView.setLayoutParams(layoutParams);
    }


    public void setAvatar(FragmentActivity activity, String imageUrls) {
        // Stores the URL so a later preview click or an empty avatar pick still has it, then shows
        // it round in the right icon.
        this.imageUrls = imageUrls;
        ImageManager.showCircleImage(activity, imageUrls, mIvRightImage, R.drawable.image_avatar_placeholder);
    }

    //相片选择回调
    public interface PhotoChooseListener {
        void onChoose(String urls);
    }

    /**
     * Each callback receives getId() of the EditView that raised it.
     */
    public interface OnEditItemListener {
        void beforeTextChanged(int viewId,CharSequence s, int start, int count, int after);
        void onTextChanged(int viewId,CharSequence s, int start, int before, int count);
        void afterTextChanged(int viewId,Editable s);
        void rightImageClickListener(int viewId);
        void rightSubImageClickListener(int viewId);
        void onDelete(int viewId);
    }

    public void setOnEditItemViewClickListener(EditItemViewClickListener listener) {
        this.editItemViewClickListener = listener;
        // Intercepting touches routes every tap in the row, including on the text field, to this
        // click listener.
        setIsInterceptTouch(true);
        setOnClickListener(v-> {
            editItemViewClickListener.onClick(v);
        });
    }

    public interface EditItemViewClickListener {
        void onClick(View view);
    }


    public void setIsInterceptTouch(boolean isInterceptTouch) {
        this.isInterceptTouch = isInterceptTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True takes all touch events from the children, so the field and icons get none; false
        // leaves normal dispatch to them.
        return isInterceptTouch;
    }

}
