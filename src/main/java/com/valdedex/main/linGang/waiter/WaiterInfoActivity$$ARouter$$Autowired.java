/*
 * Copies the "message_cont_id" string extra from the launching Intent into
 * WaiterInfoActivity.mContId when ARouter injects the activity, after storing ARouter's
 * SerializationService in a field.
 */
package com.valdedex.main.linGang.waiter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaiterInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaiterInfoActivity substitute = (WaiterInfoActivity)target;
    substitute.mContId = substitute.getIntent().getStringExtra("message_cont_id");
  }
}
