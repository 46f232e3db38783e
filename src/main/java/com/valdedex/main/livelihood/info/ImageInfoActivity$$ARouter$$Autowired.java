/*
 * Copies three string extras from the ImageInfoActivity launch intent into its fields when ARouter
 * injection runs on that activity, so they are set before the activity reads them.
 */
package com.valdedex.main.livelihood.info;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImageInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageInfoActivity substitute = (ImageInfoActivity)target;
    // Any extra the intent lacks leaves its field null.
    substitute.mType = substitute.getIntent().getStringExtra("conversation_type");
    substitute.mImage = substitute.getIntent().getStringExtra("video_detail_image");
    substitute.mImageUrl = substitute.getIntent().getStringExtra("video_detail_image_imageUrl");
  }
}
