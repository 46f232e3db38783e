/*
 * Copies the "conversation_type" and "conversation_id" intent extras into a ReplyInfoActivity's
 * mType and mId when ARouter injects that activity. An extra that is absent leaves its field null.
 */
package com.valdedex.main.linGang.conversation.replyInfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReplyInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReplyInfoActivity substitute = (ReplyInfoActivity)target;
    substitute.mType = substitute.getIntent().getStringExtra("conversation_type");
    substitute.mId = substitute.getIntent().getStringExtra("conversation_id");
  }
}
