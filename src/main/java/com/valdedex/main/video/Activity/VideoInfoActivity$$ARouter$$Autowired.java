/*
 * When ARouter injects a VideoInfoActivity, fills its contId, url, image and referer from string
 * extras of its launching intent. A missing extra leaves the field null, and a target of any other
 * class makes the cast throw.
 */
package com.valdedex.main.video.Activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoInfoActivity substitute = (VideoInfoActivity)target;
    substitute.contId = substitute.getIntent().getStringExtra("video_detail_contId");
    substitute.url = substitute.getIntent().getStringExtra("video_detail_url");
    substitute.image = substitute.getIntent().getStringExtra("video_detail_image");
    substitute.referer = substitute.getIntent().getStringExtra("video_detail_referer");
  }
}
