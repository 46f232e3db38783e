/*
 * Copies the "message_open_title" and "message_open_type" intent extras into an ActiveOpenActivity
 * when that activity calls ARouter's inject on itself.
 */
package com.valdedex.main.business.messageOpen;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActiveOpenActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActiveOpenActivity substitute = (ActiveOpenActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("message_open_title");
    // A missing type extra keeps the field's current value, which is 0 unless something set it
    // first.
    substitute.mType = substitute.getIntent().getIntExtra("message_open_type", substitute.mType);
  }
}
