/*
 * Copies the three string extras ROLE_ID, PERMISSION_ID and PERMISSION_TITLE from a
 * SettingPermissionActivity's launch intent into its matching fields. Each field keeps its current
 * value when the intent has no extras bundle or the key is missing. It also fetches the router's
 * SerializationService into a field.
 */
package com.lanroza.tuhu.navigation.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingPermissionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SettingPermissionActivity, or this cast throws ClassCastException.
    SettingPermissionActivity substitute = (SettingPermissionActivity)target;
    // getString with a default returns the field's own value when the key is absent, so a missing
    // extra never overwrites the field with null.
    substitute.mRoleId = substitute.getIntent().getExtras() == null ? substitute.mRoleId : substitute.getIntent().getExtras().getString("ROLE_ID", substitute.mRoleId);
    substitute.mPermissionId = substitute.getIntent().getExtras() == null ? substitute.mPermissionId : substitute.getIntent().getExtras().getString("PERMISSION_ID", substitute.mPermissionId);
    substitute.mTitle = substitute.getIntent().getExtras() == null ? substitute.mTitle : substitute.getIntent().getExtras().getString("PERMISSION_TITLE", substitute.mTitle);
  }
}
