package com.elsavia.tagent;

import android.content.Context;

import java.util.HashMap;

/**
 * What a caller of the event manager uses.
 */
public interface TagentApi {

  void applyConfig(Context appContext, TagentConfig config);

  void onEvent(String code, HashMap<String, String> metrics);
}
