/*
 * Fills WaiterActivity's routed field: inject casts the target to WaiterActivity and copies the
 * intent's "name" string extra into mTitle, which is null when that extra is absent.
 */
package com.valdedex.main.livelihood.colledge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaiterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaiterActivity substitute = (WaiterActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("name");
  }
}
