/*
 * Fills MessageInfoActivity's mContId from the "message_cont_id" string extra of its intent, which
 * is why that field is package-private. It runs from ARouter.getInstance().inject(this), so the
 * field is only set after that call.
 */
package com.valdedex.main.mine.message.info;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageInfoActivity substitute = (MessageInfoActivity)target;
    // getStringExtra gives null when the extra is absent, and that null is assigned.
    substitute.mContId = substitute.getIntent().getStringExtra("message_cont_id");
  }
}
