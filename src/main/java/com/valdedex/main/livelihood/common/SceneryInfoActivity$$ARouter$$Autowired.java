/*
 * Copies the launching intent's extras into a SceneryInfoActivity. inject casts the target, reads
 * the serializable entity stored under "activity_info_entity" and the string stored under "name",
 * and assigns both straight to the activity's fields. The target must therefore be a
 * SceneryInfoActivity whose intent is already set.
 */
package com.valdedex.main.livelihood.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calnolor.framework.core.business.main.index.bean.CommonListBean;

public class SceneryInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneryInfoActivity substitute = (SceneryInfoActivity)target;
    substitute.mArticleListEntity = (CommonListBean.ArticleListEntity) substitute.getIntent().getSerializableExtra("activity_info_entity");
    substitute.mTitle = substitute.getIntent().getStringExtra("name");
  }
}
