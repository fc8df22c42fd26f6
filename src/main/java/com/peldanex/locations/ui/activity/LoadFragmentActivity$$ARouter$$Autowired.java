/*
 * Sets the type field of the activity passed to inject from the launch intent's int extra "type".
 */
package com.peldanex.locations.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoadFragmentActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoadFragmentActivity substitute = (LoadFragmentActivity)target;
    // When the extra is missing, the field keeps its current value, which is 0 for a new activity.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
