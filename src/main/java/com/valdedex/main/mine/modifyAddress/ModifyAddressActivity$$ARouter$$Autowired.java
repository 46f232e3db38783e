/*
 * Fills ModifyAddressActivity's mSname from the "user_address_name" string extra of its intent. It
 * runs from ARouter.getInstance().inject(this) in onCreate, so the field holds the passed address
 * only after that call.
 */
package com.valdedex.main.mine.modifyAddress;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyAddressActivity substitute = (ModifyAddressActivity)target;
    // The assignment is unconditional, so an absent extra replaces the field's empty-string
    // default with null.
    substitute.mSname = substitute.getIntent().getStringExtra("user_address_name");
  }
}
