/*
 * Injector that fills SearchActivity's search type, event ID and searchable data map from the
 * launching intent's extras, under the same keys that jump writes.
 */
package com.lanroza.tuhu.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanroza.lib_base.eventbus.IEventID;

import java.util.HashMap;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchActivity substitute = (SearchActivity)target;
        // The type keeps its current value when the extras bundle or the key is missing.
        substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("SEARCH_TYPE", substitute.type);
        substitute.eventID = (IEventID)substitute.getIntent().getSerializableExtra("SEARCH_EVENT_ID");
        // The event ID and the map become null when their extras are absent; searchAction returns
        // early on a null map.
        substitute.map = (HashMap<String, Object>)substitute.getIntent().getSerializableExtra("SEARCH_DATA");
    }

}
