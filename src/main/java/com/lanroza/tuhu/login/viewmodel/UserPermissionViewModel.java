/*
 * Loads the permission descriptions shown to the user and handles the agreement checkbox prompt.
 * getPermissionList reads the JSON asset through getStringFormAsset and parses it with Gson. It
 * then attaches an icon to each entry by position and publishes the list on mListMutableLiveData.
 * isCheckConceal is separate: it reports whether the agreement box is ticked and, if not, gives
 * feedback.
 */
package com.lanroza.tuhu.login.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.lanroza.lib_base.utils.CustomGson;
import com.lanroza.lib_base.utils.ToastUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.base.BaseVM;
import com.lanroza.tuhu.login.bean.PermissionBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UserPermissionViewModel extends BaseVM {
    /**
     * Created in initViewContent, so it is null until that has run.
     */
    private MutableLiveData<List<PermissionBean>> mListMutableLiveData;
    private List<PermissionBean> mPermissionBeanList = new ArrayList<>();

    public UserPermissionViewModel(Application application) {
        super(application);
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();
        mListMutableLiveData = new MutableLiveData<>();
    }


    /**
     * Icons are assigned by index, so permission.json must list at least six entries in this
     * order: storage, location, camera, message, phone, then a sixth that reuses the message icon.
     */
    public void getPermissionList(Context context) {
        mPermissionBeanList.clear();
        String json = getStringFormAsset(context, "permission.json");
        mPermissionBeanList = CustomGson.INSTANCE.buildGson().fromJson(json, new TypeToken<List<PermissionBean>>() {
        }.getType());

        mPermissionBeanList.get(0).setResourceId(R.mipmap.icon_permission_storage);
        mPermissionBeanList.get(1).setResourceId(R.mipmap.icon_permission_location);
        mPermissionBeanList.get(2).setResourceId(R.mipmap.icon_permission_camera);
        mPermissionBeanList.get(3).setResourceId(R.mipmap.icon_permission_message);
        mPermissionBeanList.get(4).setResourceId(R.mipmap.icon_permission_phone);
        mPermissionBeanList.get(5).setResourceId(R.mipmap.icon_permission_message);
        // setValue is the main-thread LiveData update, so this method has to be called on the main
        // thread.
        mListMutableLiveData.setValue(mPermissionBeanList);

    }

    public MutableLiveData<List<PermissionBean>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    /**
     * Reads a text asset line by line through an 8 KB buffer and adds '\n' after every line, so a
     * non-empty result always ends in a newline. The default charset is used. On an IOException it
     * returns "". The reader is closed in finally whether or not reading succeeded.
     */
    public String getStringFormAsset(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)), 8 * 1024);
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {

        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return "";
    }

    /**
     * 选择协议
     */
    public boolean isCheckConceal(Context context, CheckBox mCbAgreement, LinearLayout mLlyCon) {
        // A ticked box returns at once with no feedback.
        if (mCbAgreement.isChecked()) {
            return true;
        }
        // 得到系统Vibrator对象
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 30 ms, then shakes the given layout and shows the agreement tip before
        // reporting false.
        vibrator.vibrate(30);
        // 加载一个 Animation 对象
        Animation shake = AnimationUtils.loadAnimation(context, com.lanroza.lib_base.R.anim.translate_checkbox_shake);
        // 启动动画
        mLlyCon.startAnimation(shake);
        ToastUtils.showByBackAtWhere(context, context.getResources().getString(R.string.agreement_tips));
        return false;
    }

}
