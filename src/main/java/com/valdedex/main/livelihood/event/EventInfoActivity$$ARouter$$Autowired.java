/*
 * Supplies EventInfoActivity with the event its launcher passed. inject casts the Serializable
 * extra under "activity_info_entity" to ActivityInfo.ActivityListEntity and stores it in
 * mActivityListEntity.
 */
package com.valdedex.main.livelihood.event;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdedex.bean.ActivityInfo;

public class EventInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EventInfoActivity substitute = (EventInfoActivity)target;
    // A missing extra leaves the field null, and an extra of another type makes the cast throw
    // ClassCastException.
    substitute.mActivityListEntity = (ActivityInfo.ActivityListEntity)substitute.getIntent().getSerializableExtra("activity_info_entity");
  }
}
