/*
 * Fills NewsInfoAlarmActivity's mTitle and mAppSign from the launching Intent's extras under the
 * keys "title" and "appSign", through ARouter's ISyringe inject hook.
 */
package com.lanroza.tuhu.navigation.news.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsInfoAlarmActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsInfoAlarmActivity substitute = (NewsInfoAlarmActivity)target;
    // When the Intent has no extras or the key is absent, the field keeps its current value. For
    // example, a launch without "title" leaves mTitle null unless it was set earlier.
    substitute.mTitle = substitute.getIntent().getExtras() == null ? substitute.mTitle : substitute.getIntent().getExtras().getString("title", substitute.mTitle);
    substitute.mAppSign = substitute.getIntent().getExtras() == null ? substitute.mAppSign : substitute.getIntent().getExtras().getString("appSign", substitute.mAppSign);
  }
}
