/*
 * Fills MapInfoActivity.mIndex from the int extra "map_position" when ARouter injects into the
 * activity. If the extra is absent, the field keeps its current value.
 */
package com.valdedex.main.linGang.map.info;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MapInfoActivity substitute = (MapInfoActivity)target;
    substitute.mIndex = substitute.getIntent().getIntExtra("map_position", substitute.mIndex);
  }
}
