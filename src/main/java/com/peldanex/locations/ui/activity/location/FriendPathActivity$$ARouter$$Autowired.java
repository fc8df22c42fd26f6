/*
 * Fills a FriendPathActivity's listBean field from its launch intent. inject asks the router for a
 * serialization service, reads the "listBean" string extra and parses it into the nested list-bean
 * type. With no serialization service registered, it only logs an error and leaves the field as it
 * was.
 */
package com.peldanex.locations.ui.activity.location;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peldanex.locations.net.res.QueryFriendRes;

public class FriendPathActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FriendPathActivity substitute = (FriendPathActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic target type at runtime, so the parser
      // knows which class to build.
      substitute.listBean = serializationService.parseObject(substitute.getIntent().getStringExtra("listBean"), new TypeWrapper<QueryFriendRes.PageInfoBean.ListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'listBean' in class 'FriendPathActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
