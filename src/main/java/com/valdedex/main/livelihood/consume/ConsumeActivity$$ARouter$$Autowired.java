/*
 * Copies the "name" extra of the launching intent into ConsumeActivity's mTitle when ARouter
 * injects that activity.
 */
package com.valdedex.main.livelihood.consume;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ConsumeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConsumeActivity substitute = (ConsumeActivity)target;
    // getStringExtra yields null when the extra is missing, so mTitle is null in that case.
    substitute.mTitle = substitute.getIntent().getStringExtra("name");
  }
}
