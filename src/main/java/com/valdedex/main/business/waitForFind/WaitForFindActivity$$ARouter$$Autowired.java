/*
 * Copies launch Intent extras into a WaitForFindActivity when ARouter injects it: the "name" extra
 * becomes mTitle and the "requestURL" extra becomes mCodeId.
 */
package com.valdedex.main.business.waitForFind;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaitForFindActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WaitForFindActivity; any other type throws ClassCastException.
    WaitForFindActivity substitute = (WaitForFindActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("name");
    substitute.mCodeId = substitute.getIntent().getStringExtra("requestURL");
  }
}
