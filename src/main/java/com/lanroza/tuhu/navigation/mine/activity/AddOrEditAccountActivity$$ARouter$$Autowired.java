/*
 * Fills an AddOrEditAccountActivity from the Intent that launched it. It reads the serializable
 * account record under "edit_account_info" and the edit flag under "IS_EDIT".
 */
package com.lanroza.tuhu.navigation.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.tuhu.http.response.QueryGroupUserListResponse;

public class AddOrEditAccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddOrEditAccountActivity substitute = (AddOrEditAccountActivity)target;
    substitute.mUserBean = (QueryGroupUserListResponse.DataBean.RoleInfoModelsBean.UserInfoModelsBean) substitute.getIntent().getSerializableExtra("edit_account_info");
    // When the Intent has no "IS_EDIT" extra, the field's current value is the default, so the
    // flag stays unchanged.
    substitute.mIsEdit = substitute.getIntent().getBooleanExtra("IS_EDIT", substitute.mIsEdit);
  }
}
