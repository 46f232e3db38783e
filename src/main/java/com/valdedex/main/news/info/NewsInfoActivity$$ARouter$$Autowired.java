/*
 * Fills the target NewsInfoActivity's mUrl, mContId and mReferer from the string extras
 * "video_detail_url", "video_detail_contId" and "video_detail_referer" of its launching Intent.
 * Any absent extra leaves its field null, and the target must be a NewsInfoActivity or the cast
 * fails.
 */
package com.valdedex.main.news.info;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsInfoActivity substitute = (NewsInfoActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("video_detail_url");
    substitute.mContId = substitute.getIntent().getStringExtra("video_detail_contId");
    substitute.mReferer = substitute.getIntent().getStringExtra("video_detail_referer");
  }
}
